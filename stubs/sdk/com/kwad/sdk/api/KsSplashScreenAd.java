/* Stand-in for the Kuaishou (com.kwad.sdk) ad SDK: only the members the app calls; every load answers "no fill". */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsSplashScreenAd {
    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String message);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    int getECPM();

    void setBidEcpm(int price);

    View getView(Context context, SplashScreenAdInteractionListener listener);
}
