// Stand-in for the Baidu union ad SDK (com.baidu.mobads.sdk): only the members the app calls; every load answers "no fill".
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BaiduNativeManager {
    /** The SDK's "no ad" code. */
    public static final int NO_FILL = 3040000;

    public interface ExpressAdListener {
        void onNoAd(int code, String message);

        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String message);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    public BaiduNativeManager(Context context, String placementId) {
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAd(NO_FILL, "no fill"));
    }
}
