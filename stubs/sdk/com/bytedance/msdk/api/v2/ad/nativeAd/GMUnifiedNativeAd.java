// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.GMAdLoadInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

import java.util.Collections;
import java.util.List;

public class GMUnifiedNativeAd {
    public GMUnifiedNativeAd(Context context, String adUnitId) {
    }

    /** Answers "no fill" on the main thread, as the SDK answers an empty waterfall. */
    public void loadAd(GMAdSlotNative slot, final GMNativeAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoadedFail(new AdError(AdError.ERROR_CODE_NO_AD, "no fill"));
            }
        });
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() { return Collections.emptyList(); }
    public List<GMAdLoadInfo> getAdLoadInfoList() { return Collections.emptyList(); }
    public void destroy() { }
}
