// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

public interface GMVideoListener {
    void onProgressUpdate(long current, long duration);
    void onVideoPause();
    void onVideoResume();
    void onVideoStart();
    void onVideoError(AdError adError);
    void onVideoCompleted();
}
