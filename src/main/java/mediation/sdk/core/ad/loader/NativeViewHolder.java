package mediation.sdk.core.ad.loader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** The app's views an ad is shown in: the container and, for own-rendered ads, its parts. */
public class NativeViewHolder {
    public ViewGroup container;
    public View adRootView;
    public TextView titleView;
    public TextView textView;
    public TextView callToActionView;
    public ImageView iconView;
    public ImageView mainImageView;
    public ViewGroup mediaView;
    public ViewGroup adChoiceView;
    public View closeView;
    public ViewGroup logoLayout;
    /** The ad's picture or video fills the media view's height instead of wrapping its content. */
    public boolean fillHeight;

    public NativeViewHolder() {
    }

    public NativeViewHolder(ViewGroup container) {
        this.container = container;
    }
}
