/*
 * Every callback is an empty no-op, so a subclass overrides only the events it needs. Each
 * callback gets the InterstitialAd concerned, and all but onAdShown also get the ad unit id.
 */
package sdk.ads.core.api;

import androidx.annotation.Nullable;

import mediation.sdk.core.ad.loader.FullScreenAd;
import sdk.analytics.core.util.common.KeyValuePair;

/** Hears what happens to every {@link InterstitialAd} (registered in {@link AdListenerRegistry}). */
public abstract class AdLifecycleListener {
    /**
     * The vendor listener may be null.
     */
    public void onAdListenerSet(InterstitialAd ad, @Nullable FullScreenAd.EventListener listener, String unitId) {
    }

    /**
     * The container may be null.
     */
    public void onAdShown(InterstitialAd ad, @Nullable AdViewContainer container, boolean customVideoControls) {
    }

    public void onAdClosed(InterstitialAd ad, String unitId) {
    }

    public void onAdLoaded(InterstitialAd ad, String unitId) {
    }

    public void onAdDestroyed(InterstitialAd ad, String unitId) {
    }

    /**
     * The error is a KeyValuePair with the code first and the message second.
     */
    public void onAdError(InterstitialAd ad, KeyValuePair error, String unitId) {
    }

    public void onAdReadyCheck(InterstitialAd ad, String unitId) {
    }
}
