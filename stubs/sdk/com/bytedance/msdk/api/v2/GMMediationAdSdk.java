// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api.v2;

import android.content.Context;

public final class GMMediationAdSdk {
    private static volatile boolean initialized;

    private GMMediationAdSdk() {
    }

    public static void initialize(Context context, GMAdConfig config) {
        initialized = true;
    }

    /** True once initialize() ran (the stand-in has no remote config to wait for). */
    public static boolean configLoadSuccess() {
        return initialized;
    }
}
