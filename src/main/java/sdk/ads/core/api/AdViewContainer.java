/*
 * Abstract holder of an ad view's container, type, pixel size, padding and gravity, with
 * visibility left to subclasses.
 */
package sdk.ads.core.api;

import android.view.ViewGroup;

public abstract class AdViewContainer {
    public int adType;
    public int widthPx;
    public int heightPx;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int gravity;
    /** Ad view container. */
    public ViewGroup container;

    public abstract boolean isVisible();
}
