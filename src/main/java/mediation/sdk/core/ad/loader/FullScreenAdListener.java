package mediation.sdk.core.ad.loader;

import androidx.annotation.Nullable;

import sdk.analytics.core.util.common.KeyValuePair;

/** Hears how the load of a full-screen ad (splash, rewarded video, interstitial) ended. */
public interface FullScreenAdListener {
    void onAdLoaded(FullScreenAd<?> ad);

    /** @param error first = code, second = message (see StrategyRequest); detail = the network's own text */
    void onFail(KeyValuePair error, @Nullable String detail);
}
