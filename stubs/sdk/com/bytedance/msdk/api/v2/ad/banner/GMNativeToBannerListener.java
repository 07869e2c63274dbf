// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api.v2.ad.banner;

import android.view.View;

public interface GMNativeToBannerListener {
    View getGMBannerViewFromNativeAd(GMNativeAdInfo nativeAdInfo);
}
