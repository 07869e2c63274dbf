/*
 * Wraps a source of the loaded SSP ad so mediation bidding can read its eCPM. The factory `of`
 * returns an implementation that asks the provider for the current Bidder on every call. It yields
 * that Bidder's eCPM, or absent when no ad is available, and logs each case through the supplied
 * Logger. Because the ad is looked up on each call, the same instance can be created before the ad
 * loads.
 */
package org.lorvaria.mediation.ssp;

import strings.codec.table.StringTable;

import mediation.sdk.core.bidding.BiddingResult;
import sdk.ads.core.provider.AdCallback;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import org.lorvaria.ssplib.Bidder;

/**
 * Reads the eCPM of a loaded ad for bidding and receives the bidding result.
 */
public abstract class MeiShuAdBidding {

    public static final String TAG = StringTable.decode("");

    public static class Logger {

        @NonNull
        public final String className;

        public Logger(@NonNull String className) {
            this.className = className;
        }

        public void i(@NonNull String tag, @NonNull String message) {
        }

        public void w(@NonNull String tag, @NonNull String message) {
        }
    }

    @NonNull
    public abstract Optional<Integer> eCPM();

    @NonNull
    public static MeiShuAdBidding of(@NonNull final AdCallback<Bidder> thirdAdProvider, @NonNull final MeiShuAdBidding.Logger logger) {
        // The provider is queried inside eCPM rather than in the factory, so an ad assigned after
        // construction is picked up on the next call.
        return new MeiShuAdBidding() {
            @NonNull
            @Override
            public final Optional<Integer> eCPM() {
                Optional ssAd = thirdAdProvider.provide();
                if (ssAd.isPresent()) {
                    // The provider's Optional is used raw here, so the cast to Bidder is what
                    // restores the element type.
                    Integer eCPM = ((Bidder) ssAd.get()).eCPM();
                    logger.i(StringTable.decode(""), StringTable.decode("") + eCPM);
                    // fromNullable turns a null eCPM from the Bidder into absent instead of
                    // throwing, so callers get absent both when there is no ad and when it has no
                    // price.
                    return Optional.fromNullable(eCPM);
                }
                logger.w(StringTable.decode(""), StringTable.decode(""));
                return Optional.absent();
            }
        };
    }

    public final void processBiddingResult(@NonNull BiddingResult adResult, @NonNull final Object targetAd) {
        Optional<BiddingResult.Loss> loserBid = adResult.getLoss();
        if (loserBid.isPresent()) {
            BiddingResult.Loss loserResult = loserBid.get();
            int loserReason = loserResult.getReasonCode().or(-1);
            if (loserResult.matches(targetAd)) {
                return;
            }
        }
        if (adResult.findEntry(entry -> entry.getKey().matches(targetAd)).isPresent()) {
        }
    }
}
