package app.main.ui.goods.view;

public interface ViewLifecycle {
    void onStart();
    void onDestroy();
    /** Loads the page after the last one shown. */
    void loadMore();
}
