/*
 * Holds a page's name, either a resolved URL or a file name, with its parsed score.
 */
package app.content.loader.feed.pages;

public class PageEntry {
    public String name;
    public float score;

    public PageEntry(String name, float score){
        this.name = name;
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public float getScore() {
        return score;
    }

    public void setName(String value){
        name = value;
    }
}
