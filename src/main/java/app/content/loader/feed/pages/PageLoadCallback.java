/*
 * Receives the parsed pages, or a signal that none were found.
 */
package app.content.loader.feed.pages;

import java.util.List;

public interface PageLoadCallback{
    void onLoaded(List<PageEntry> pages);
    void onEmpty();
}
