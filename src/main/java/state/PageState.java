package state;

import page.PageListener;

/**
 * The page the user is on, as the page that opened last set it (VipBuyActivity: page id, page
 * name and the source it was opened from), and who wants to hear when it closes.
 */
public final class PageState {
    public static final PageState INSTANCE = new PageState();

    private int pageId = -1;
    private String pageName = "";
    private String source = "";
    private PageListener listener;

    private PageState() {
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public PageListener getListener() {
        return listener;
    }
}
