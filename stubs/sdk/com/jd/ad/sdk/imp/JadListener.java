// Stand-in for the JD union ad SDK (com.jd.ad.sdk): only the members the app calls; every load answers "no fill".
package com.jd.ad.sdk.imp;

import android.view.View;

public interface JadListener {
    void onAdLoadSuccess();

    void onAdLoadFailed(int code, String message);

    void onAdRenderSuccess(View view);

    void onAdRenderFailed(int code, String message);

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();
}
