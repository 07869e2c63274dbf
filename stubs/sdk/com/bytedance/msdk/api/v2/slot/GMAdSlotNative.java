// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

public class GMAdSlotNative {
    public static class Builder {
        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { return this; }
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { return this; }
        public Builder setAdmobNativeAdOptions(GMAdOptionUtil.AdmobNativeAdOptions options) { return this; }
        public Builder setAdStyleType(int type) { return this; }
        public Builder setImageAdSize(int width, int height) { return this; }
        public Builder setAdCount(int count) { return this; }
        public Builder setDownloadType(int type) { return this; }
        public GMAdSlotNative build() { return new GMAdSlotNative(); }
    }
}
