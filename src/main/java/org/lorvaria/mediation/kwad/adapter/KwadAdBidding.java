/*
 * Exposes a loaded Kuaishou splash or reward video ad's price to the bidding and passes the
 * winning price back to the ad. Each factory wraps an AdCallback that supplies the ad on every
 * call, so eCPM and setBidEcpm fetch it again each time and skip the ad when it is absent.
 * processBiddingResult looks up the bid entry matching targetAd and forwards its price to
 * setBidEcpm; with no match the ad is left untouched.
 */
package org.lorvaria.mediation.kwad.adapter;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.Map;

import mediation.sdk.core.bidding.BiddingResult;
import sdk.ads.core.provider.AdCallback;

/** Reads the price of a loaded Kuaishou ad for the bidding and tells the SDK the price it won with. */
public abstract class KwadAdBidding {

    /**
     * Absent when the provider has no ad; otherwise the SDK's integer eCPM unchanged.
     */
    @NonNull
    public abstract Optional<Integer> eCPM();

    /** Tells the Kuaishou ad the price it won with. */
    protected abstract void setBidEcpm(int price);

    public final void processBiddingResult(@NonNull BiddingResult result, @NonNull Object targetAd) {
        // The match is decided by the bid key against targetAd; the entry's value is the price the
        // ad won with.
        Optional<Map.Entry<BiddingResult.Bid, Integer>> win = result.findEntry(entry -> entry.getKey().matches(targetAd));
        if (win.isPresent()) {
            setBidEcpm(win.get().getValue());
        }
    }

    /**
     * Splash variant; the two factories differ only in the ad type they read and update.
     */
    @NonNull
    public static KwadAdBidding ofKsSplashScreenAd(@NonNull final AdCallback<KsSplashScreenAd> provider) {
        return new KwadAdBidding() {
            @NonNull
            @Override
            public Optional<Integer> eCPM() {
                Optional<KsSplashScreenAd> ad = provider.provide();
                return ad.isPresent() ? Optional.of(ad.get().getECPM()) : Optional.absent();
            }

            @Override
            protected void setBidEcpm(int price) {
                Optional<KsSplashScreenAd> ad = provider.provide();
                if (ad.isPresent()) {
                    // The price is passed to the SDK as an int, unchanged from the bidding result.
                    ad.get().setBidEcpm(price);
                }
            }
        };
    }

    /**
     * Reward video variant with the same behaviour as ofKsSplashScreenAd.
     */
    @NonNull
    public static KwadAdBidding ofKsRewardVideoAd(@NonNull final AdCallback<KsRewardVideoAd> provider) {
        return new KwadAdBidding() {
            @NonNull
            @Override
            public Optional<Integer> eCPM() {
                Optional<KsRewardVideoAd> ad = provider.provide();
                return ad.isPresent() ? Optional.of(ad.get().getECPM()) : Optional.absent();
            }

            @Override
            protected void setBidEcpm(int price) {
                Optional<KsRewardVideoAd> ad = provider.provide();
                if (ad.isPresent()) {
                    ad.get().setBidEcpm(price);
                }
            }
        };
    }
}
