// Stand-in for the JD union ad SDK (com.jd.ad.sdk): only the members the app calls; every load answers "no fill".
package com.jd.ad.sdk;

import android.content.Context;

public final class JadYunSdk {
    private JadYunSdk() {
    }

    public static void init(Context context, String appId) {
    }

    /** The integrated SDK version (none here; read by the ad info crawlers). */
    public static String getSDKVersion() {
        return "";
    }
}
