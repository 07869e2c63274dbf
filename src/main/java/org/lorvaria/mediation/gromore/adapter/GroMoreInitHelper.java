/*
 * Starts the GroMore mediation SDK once, using Pangolin's app key as the app id and the app's
 * label as its name, and reports which network filled a shown ad. init is synchronized and sets
 * sInitStatus only after initialize returns, so getInitStatus reads true only after that point.
 * getHulkSource reads the platform name from the show-time eCPM info of an IGroMoreAdInfo, GroMore
 * native ad or GroMore draw ad.
 */
package org.lorvaria.mediation.gromore.adapter;

import android.content.Context;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.google.common.base.Optional;

import org.lorvaria.mediation.pangolin.PangolinConfiguration;

/** Starts the GroMore SDK once (with the Pangolin app key) and names the network behind a filled ad. */
public final class GroMoreInitHelper {
    /**
     * Volatile so the unsynchronized getInitStatus sees the value written inside init.
     */
    private static volatile boolean sInitStatus;

    private GroMoreInitHelper() {
    }

    public static synchronized void init(Context context) {
        // A null context returns without marking init done, so a later call with a context can
        // still start the SDK.
        if (sInitStatus || context == null) {
            return;
        }
        String appId;
        try {
            appId = PangolinConfiguration.getInstance().getAppKey();
        } catch (RuntimeException e) {
            // A RuntimeException from the configuration falls back to an empty app id, and
            // initialization still goes ahead.
            appId = "";
        }
        GMMediationAdSdk.initialize(context.getApplicationContext(), new GMAdConfig.Builder()
                .setAppId(appId)
                .setAppName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                .build());
        sInitStatus = true;
    }

    public static boolean getInitStatus() {
        return sInitStatus;
    }

    /** The ad network (GroMore's "adn" name) that filled the ad, if GroMore told it. */
    public static Optional<String> getHulkSource(Object ad) {
        GMAdEcpmInfo info = null;
        if (ad instanceof IGroMoreAdInfo) {
            info = ((IGroMoreAdInfo) ad).getShowEcpm();
        } else if (ad instanceof com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd) {
            info = ((com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd) ad).getShowEcpm();
        } else if (ad instanceof com.bytedance.msdk.api.v2.ad.draw.GMDrawAd) {
            info = ((com.bytedance.msdk.api.v2.ad.draw.GMDrawAd) ad).getShowEcpm();
        }
        // Absent for any other ad type, when the ad has no eCPM info, or when the platform name is
        // null.
        return Optional.fromNullable(info == null ? null : info.getAdNetworkPlatformName());
    }
}
