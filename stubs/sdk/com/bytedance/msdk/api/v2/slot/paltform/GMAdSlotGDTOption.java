// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api.v2.slot.paltform;

import android.widget.FrameLayout;

public class GMAdSlotGDTOption {
    public static class Builder {
        public Builder setNativeAdLogoParams(FrameLayout.LayoutParams params) { return this; }
        public GMAdSlotGDTOption build() { return new GMAdSlotGDTOption(); }
    }
}
