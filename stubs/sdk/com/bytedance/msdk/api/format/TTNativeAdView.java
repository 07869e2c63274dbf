// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

/** The root view an own-rendered ad must sit in. */
public class TTNativeAdView extends FrameLayout {
    public TTNativeAdView(Context context) {
        super(context);
    }
}
