// Stand-in for the Baidu union ad SDK (com.baidu.mobads.sdk): only the members the app calls; every load answers "no fill".
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;

/** Never made by the stand-in (it fills nothing). */
public interface ExpressResponse {
    interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();

        void onAdRenderFail(View view, String message, int code);
    }

    interface ExpressAdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPermissionClose();

        void onADPermissionShow();

        void onADPrivacyClick();
    }

    interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    void setInteractionListener(ExpressInteractionListener listener);

    void setAdPrivacyListener(ExpressAdDownloadWindowListener listener);

    void setAdDislikeListener(ExpressDislikeListener listener);

    int getStyleType();

    void bindInteractionActivity(Activity activity);

    void render();

    String getECPMLevel();

    void biddingSuccess(String price);
}
