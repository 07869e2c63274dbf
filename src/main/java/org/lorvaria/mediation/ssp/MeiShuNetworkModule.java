/*
 * Declares the MeiShu networks to the mediation: registerWith adds the interstitial, reward and
 * splash-native network classes to the registry, and initializeThread asks for the module to be
 * initialized on the main thread.
 */
package org.lorvaria.mediation.ssp;

import androidx.annotation.NonNull;

import misadex.mediation.core.network.NetworkModule;
import misadex.mediation.core.network.NetworkRegistry;

import org.lorvaria.mediation.annotations.Adapter;

/** The MeiShu adapter's networks, registered with the mediation through AdapterCollector. */
@Adapter
public final class MeiShuNetworkModule implements NetworkModule {

    @NonNull
    @Override
    public Adapter.ThreadMode initializeThread() {
        return Adapter.ThreadMode.MAIN;
    }

    @Override
    public void registerWith(@NonNull NetworkRegistry networkRegistry) {
        // Networks are registered by class, one call each, in this order.
        networkRegistry.register(MeiShuInterstitial.class);
        networkRegistry.register(MeishuReward.class);
        networkRegistry.register(MeiShuSplashNative.class);
    }
}
