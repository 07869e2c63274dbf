/* Stand-in for the Kuaishou (com.kwad.sdk) ad SDK: init is recorded, nothing is ever loaded. */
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

    public static void setPersonalRecommend(boolean enabled) {
    }

    public static void setProgrammaticRecommend(boolean enabled) {
    }
}
