// Stand-in for the JD union ad SDK (com.jd.ad.sdk): only the members the app calls; every load answers "no fill".
package com.jd.ad.sdk.imp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jd.ad.sdk.work.JadPlacementParams;

/** What the banner, feed and splash ads share: a load always ends in "no fill" on the main thread. */
public abstract class JadAd {
    /** The SDK's "no ad" code. */
    public static final int NO_FILL = 30001;
    private JadListener listener;

    protected JadAd(Context context, JadPlacementParams params, JadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final JadListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onAdLoadFailed(NO_FILL, "no fill");
            }
        });
    }

    public JadExtra getJadExtra() {
        return null;
    }

    public void destroy() {
        listener = null;
    }
}
