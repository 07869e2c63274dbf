/*
 * Copies a shown GroMore ad's pre-eCPM and real network name into the request's AdBaseModel; a
 * null model, null ad info or missing eCPM info leaves the model unchanged.
 */
package org.lorvaria.mediation.gromore.adapter.util;

import com.bytedance.msdk.api.GMAdEcpmInfo;

import ads.mediation.core.inland.control.AdBaseModel;

import org.lorvaria.mediation.gromore.adapter.IGroMoreAdInfo;

/** Copies what GroMore says about a shown ad (price, real network) into the request's record. */
public final class GroMoreUtil {
    private GroMoreUtil() {
    }

    public static void updateAdParameter(AdBaseModel parameter, IGroMoreAdInfo adInfo) {
        if (parameter == null || adInfo == null) {
            return;
        }
        GMAdEcpmInfo info = adInfo.getShowEcpm();
        if (info != null) {
            parameter.preEcpm = info.getPreEcpm();
            // A null network name keeps the existing sourceTag instead of clearing it.
            if (info.getAdNetworkPlatformName() != null) {
                parameter.sourceTag = info.getAdNetworkPlatformName();
            }
        }
    }
}
