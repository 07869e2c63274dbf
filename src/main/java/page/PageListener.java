package page;

/** Told when the current page closes (VipBuyActivity's close action). */
public interface PageListener {
    void onPageClose();
}
