/* Stand-in for the Kuaishou (com.kwad.sdk) ad SDK: init is recorded, every load answers "no fill". */
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static volatile SdkConfig config;

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return true;
    }

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static KsLoadManager getLoadManager() {
        return config == null ? null : LOAD_MANAGER;
    }

    /** The integrated SDK version (none here; read by the ad info crawlers). */
    public static String getSDKVersion() {
        return "";
    }

    public static void setPersonalRecommend(boolean enabled) {
    }

    public static void setProgrammaticRecommend(boolean enabled) {
    }
}
