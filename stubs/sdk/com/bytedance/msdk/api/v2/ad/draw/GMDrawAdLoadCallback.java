// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api.v2.ad.draw;

import com.bytedance.msdk.api.AdError;

import java.util.List;

public interface GMDrawAdLoadCallback {
    void onAdLoadSuccess(List<GMDrawAd> ads);
    void onAdLoadFail(AdError adError);
}
