/* Stand-in for the Kuaishou (com.kwad.sdk) ad SDK: only the members the app calls; every load answers "no fill". */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.util.List;

public class KsLoadManager {
    /** The SDK's "no ad" code. */
    public static final int NO_FILL = 40003;

    public interface SplashScreenAdListener {
        void onError(int code, String message);

        void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad);

        void onRequestResult(int count);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> ads);

        void onRewardVideoResult(@Nullable List<KsRewardVideoAd> ads);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_FILL, "no fill"));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_FILL, "no fill"));
    }
}
