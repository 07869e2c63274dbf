// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

/** A banner request's settings. */
public class GMAdSlotBanner {
    public static class Builder {
        public Builder setBannerSize(int size) { return this; }
        public Builder setAllowShowCloseBtn(boolean allow) { return this; }
        public Builder setBidNotify(boolean notify) { return this; }
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { return this; }
        public Builder setAdmobNativeAdOptions(GMAdOptionUtil.AdmobNativeAdOptions options) { return this; }
        public Builder setMuted(boolean muted) { return this; }
        public GMAdSlotBanner build() { return new GMAdSlotBanner(); }
    }
}
