// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

/** The view a video ad plays in. */
public class TTMediaView extends FrameLayout {
    public TTMediaView(Context context) {
        super(context);
    }
}
