// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.GMAdLoadInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

import java.util.Collections;
import java.util.List;

/** A banner slot; the stand-in fills nothing. */
public class GMBannerAd {
    public GMBannerAd(Activity activity, String adUnitId) {
    }

    /** Answers "no fill" on the main thread, as the SDK answers an empty waterfall. */
    public void loadAd(GMAdSlotBanner slot, final GMBannerAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new AdError(AdError.ERROR_CODE_NO_AD, "no fill"));
            }
        });
    }

    public boolean isReady() { return false; }
    public void setAdBannerListener(GMBannerAdListener listener) { }
    public void setNativeToBannerListener(GMNativeToBannerListener listener) { }
    public View getBannerView() { return null; }
    public GMAdEcpmInfo getShowEcpm() { return null; }
    public GMAdEcpmInfo getBestEcpm() { return null; }
    public List<GMAdEcpmInfo> getMultiBiddingEcpm() { return Collections.emptyList(); }
    public List<GMAdEcpmInfo> getCacheList() { return Collections.emptyList(); }
    public List<GMAdLoadInfo> getAdLoadInfoList() { return Collections.emptyList(); }
    public void onResume() { }
    public void destroy() { }
}
