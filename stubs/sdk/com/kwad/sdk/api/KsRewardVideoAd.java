/* Stand-in for the Kuaishou (com.kwad.sdk) ad SDK: only the members the app calls; every load answers "no fill". */
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsRewardVideoAd {
    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    int getECPM();

    void setBidEcpm(int price);

    boolean isAdEnable();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity, Object videoPlayConfig);
}
