/*
 * Declares a generic loader that takes an ad-bearing input plus an interaction listener of type F
 * and returns a listener of type T. It also exposes ready-made loaders bound to static methods of
 * AdLoaders.
 */
package adsdk.mediation.core.api;

import sdk.ads.core.ad.base.AdInstance;
import adsdk.mediation.core.ad.source.AdSource;
import ads.mediation.core.inland.control.AdWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface AdLoader<Ad, F extends AdInteractionListener, T extends AdInteractionListener> {

    AdLoader<AdWrapper<?>, AdBanner, AdRewarded> BEGIN = begin();
    AdLoader<AdWrapper<?>, AdDismissListener, AdRewarded> WRAPPER_DISMISSIBLE = AdLoaders::loadDismissibleFromWrapper;
    AdLoader<AdSource<?>, AdBanner, AdInterstitial> SOURCE_BANNER = AdLoaders::loadBannerFromSource;
    AdLoader<AdSource<?>, AdDismissListener, AdNative> SOURCE_DISMISSIBLE = AdLoaders::loadDismissibleFromSource;

    /**
     * Only the loadBannerFromWrapper reference is returned, and BEGIN is initialized from it when
     * the interface is first loaded.
     */
    static AdLoader<AdWrapper<?>, AdBanner, AdRewarded> begin() {
        AdLoader instanceNative = (AdLoader<AdInstance, AdNative, AdDismissListener>) AdLoaders::loadNativeFromInstance;
        AdLoader instanceInterstitial = (AdLoader<AdInstance, AdInterstitial, AdBanner>) AdLoaders::loadInterstitialFromInstance;
        AdLoader sourceInterstitial = (AdLoader<AdSource, AdInterstitial, AdInterstitial>) AdLoaders::loadInterstitialFromSource;
        return AdLoaders::loadBannerFromWrapper;
    }

    /**
     * Implementations must return a non-null T for a non-null input and listener. The constants
     * above fix these three type arguments.
     */
    @NonNull
    T load(@NonNull Ad log, @NonNull F listener);

}
