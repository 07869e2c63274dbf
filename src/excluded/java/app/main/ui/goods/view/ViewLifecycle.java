package app.main.ui.goods.view;

public interface ViewLifecycle {
    void onStart();
    void onDestroy();
}
