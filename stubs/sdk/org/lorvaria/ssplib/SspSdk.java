// Stand-in for the MeiShu SSP SDK (org.lorvaria.ssplib): only the members the app calls; every load answers "no fill".
package org.lorvaria.ssplib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class SspSdk {
    /** The SDK's "no ad" code. */
    public static final int ERROR_NO_FILL = 204;

    private SspSdk() {
    }

    public static void init(Context context) {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
