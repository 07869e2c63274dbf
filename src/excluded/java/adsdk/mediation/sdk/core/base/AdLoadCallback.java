/*
 * Single callback taking a KeyValuePair result, its AdLoadInfo and a needChangePlatformLoad flag.
 */
package adsdk.mediation.sdk.core.base;

import sdk.analytics.core.util.common.KeyValuePair;
import adsdk.mediation.sdk.load.info.AdLoadInfo;

public interface AdLoadCallback<Ad extends BaseAd> {
    void notifyAdLoaded(KeyValuePair adOrError, AdLoadInfo resolveAdData, boolean needChangePlatformLoad);
}
