// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

public final class GMAdOptionUtil {
    private GMAdOptionUtil() {
    }

    /** AdMob native options (unused by the stand-in). */
    public static class AdmobNativeAdOptions {
    }

    public static GMAdSlotGDTOption.Builder getGMAdSlotGDTOption() { return new GMAdSlotGDTOption.Builder(); }
    public static GMAdSlotBaiduOption.Builder getGMAdSlotBaiduOption() { return new GMAdSlotBaiduOption.Builder(); }
    public static AdmobNativeAdOptions getAdmobNativeAdOptions() { return new AdmobNativeAdOptions(); }
}
