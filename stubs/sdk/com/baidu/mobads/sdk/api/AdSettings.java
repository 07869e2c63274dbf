// Stand-in for the Baidu union ad SDK (com.baidu.mobads.sdk): only the members the app calls; every load answers "no fill".
package com.baidu.mobads.sdk.api;

public final class AdSettings {
    private AdSettings() {
    }

    /** The integrated SDK version (none here; read by the ad info crawlers). */
    public static String getSDKVersion() {
        return "";
    }
}
