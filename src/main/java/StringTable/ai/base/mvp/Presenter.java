package StringTable.ai.base.mvp;

/** A screen's presenter: bound to its view while the screen lives, released with it. */
public interface Presenter {
    void attachView(ViewProvider view);

    void detachView(ViewProvider view);

    void release();
}
