package adsdk.mediation.api.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sdk.ads.core.api.InterstitialAd;
import sdk.analytics.core.util.common.KeyValuePair;

/** Hears how the load of an app-facing ad unit ({@link InterstitialAd}) ended. */
public interface AdLoadListener {
    /** @param skipPreCache true when the ad was not kept for a later show */
    void onLoaded(@NonNull InterstitialAd ad, boolean skipPreCache);

    /** Every source of the unit failed; detail = the last network's own text. */
    void onLoadFailed(@NonNull KeyValuePair error, @Nullable String detail);

    /** One source of the unit failed; the next one is tried. */
    void onRequestFailed(@Nullable String detail);
}
