/*
 * Callback that receives a list of pages as plain objects.
 */
package app.content.loader.feed.pages;

import java.util.List;

public interface AdSourceKind {
    void onPages(List<Object> pages);
}
