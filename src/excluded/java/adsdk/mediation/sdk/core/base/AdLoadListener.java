/*
 * Listener with three load notifications for an AdUnit: the unit itself, its resolved AdLoadInfo,
 * and a KeyValuePair result paired with that info.
 */
package adsdk.mediation.sdk.core.base;

import sdk.analytics.core.util.common.KeyValuePair;
import adsdk.mediation.sdk.load.info.AdLoadInfo;

public interface AdLoadListener<T extends AdUnit> {
    void onAdLoaded(T ad, boolean needChangePlatformLoad);

    void onDataResolved(AdLoadInfo resolveAdData);

    void onAdAndDataReady(KeyValuePair adOrError, AdLoadInfo resolveAdData);
}
