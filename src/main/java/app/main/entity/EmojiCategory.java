package app.main.entity;

/**
 * One tab of the emoji keyboard: its title and the range of keyboard pages it covers.
 */
public final class EmojiCategory {
    public boolean selected;
    public final String title;
    public final int startPage;
    public final int endPage;

    public EmojiCategory(boolean selected, String title, int startPage, int endPage) {
        this.selected = selected;
        this.title = title;
        this.startPage = startPage;
        this.endPage = endPage;
    }

    public final boolean getSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getTitle() {
        return title;
    }

    public final int getStartPage() {
        return startPage;
    }

    public final int getEndPage() {
        return endPage;
    }
}
