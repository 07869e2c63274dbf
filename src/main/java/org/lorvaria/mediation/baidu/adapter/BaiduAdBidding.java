/*
 * Exposes a loaded Baidu express ad's price to the bidding and reports the winning price back to
 * it. The factory wraps an AdCallback that supplies the ad on every call, so eCPM and
 * biddingSuccess fetch it again each time and do nothing when it is absent. processBiddingResult
 * finds the bid entry that matches the target ad and hands its price to biddingSuccess.
 */
package org.lorvaria.mediation.baidu.adapter;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.google.common.base.Optional;

import java.util.Map;

import mediation.sdk.core.bidding.BiddingResult;
import sdk.ads.core.provider.AdCallback;

/** Reads the price of a loaded Baidu ad for the bidding and tells the SDK the price it won with. */
public abstract class BaiduAdBidding {

    @NonNull
    public abstract Optional<Integer> eCPM();

    protected abstract void biddingSuccess(int price);

    public final void processBiddingResult(@NonNull BiddingResult result, @NonNull Object targetAd) {
        // Only the entry whose bid key matches targetAd counts; when none matches, no price is
        // reported to the ad.
        Optional<Map.Entry<BiddingResult.Bid, Integer>> win = result.findEntry(entry -> entry.getKey().matches(targetAd));
        if (win.isPresent()) {
            biddingSuccess(win.get().getValue());
        }
    }

    @NonNull
    public static BaiduAdBidding ofExpressResponse(@NonNull final AdCallback<ExpressResponse> provider) {
        return new BaiduAdBidding() {
            @NonNull
            @Override
            public Optional<Integer> eCPM() {
                Optional<ExpressResponse> ad = provider.provide();
                if (!ad.isPresent()) {
                    return Optional.absent();
                }
                try {
                    // The SDK gives the eCPM level as a string; a non-numeric value yields absent
                    // instead of letting the exception escape.
                    return Optional.of(Integer.parseInt(ad.get().getECPMLevel()));
                } catch (NumberFormatException e) {
                    return Optional.absent();
                }
            }

            @Override
            protected void biddingSuccess(int price) {
                Optional<ExpressResponse> ad = provider.provide();
                if (ad.isPresent()) {
                    // The winning price goes back as its decimal string, e.g. 1500 becomes "1500".
                    ad.get().biddingSuccess(String.valueOf(price));
                }
            }
        };
    }
}
