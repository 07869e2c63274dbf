// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api.v2.ad.draw;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.GMAdLoadInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotDraw;

import java.util.Collections;
import java.util.List;

public class GMUnifiedDrawAd {
    public GMUnifiedDrawAd(Context context, String adUnitId) {
    }

    /** Answers "no fill" on the main thread, as the SDK answers an empty waterfall. */
    public void loadAd(GMAdSlotDraw slot, final GMDrawAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoadFail(new AdError(AdError.ERROR_CODE_NO_AD, "no fill"));
            }
        });
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() { return Collections.emptyList(); }
    public List<GMAdLoadInfo> getAdLoadInfoList() { return Collections.emptyList(); }
    public void destroy() { }
}
