package mediation.sdk.core.bidding;

import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The outcome of one price bidding among loaded ads: the price each bidding ad won with, and the
 * ad that lost (with the reason), as the mediation hands it to each ad's {@code onReceive}.
 */
public class BiddingResult {
    /** One ad in the bidding. */
    public static class Bid {
        public final Object ad;

        public Bid(Object ad) {
            this.ad = ad;
        }

        public boolean matches(Object other) {
            return ad == other;
        }
    }

    /** The ad that lost, with the network's loss reason code. */
    public static class Loss extends Bid {
        @Nullable
        public final Integer reasonCode;

        public Loss(Object ad, @Nullable Integer reasonCode) {
            super(ad);
            this.reasonCode = reasonCode;
        }

        public Optional<Integer> getReasonCode() {
            return Optional.fromNullable(reasonCode);
        }
    }

    /** The winning ads and the price (eCPM) each won with. */
    public final Map<Bid, Integer> wins = new LinkedHashMap<>();
    @Nullable
    public Loss loss;

    public Optional<Loss> getLoss() {
        return Optional.fromNullable(loss);
    }

    public Optional<Map.Entry<Bid, Integer>> findEntry(Predicate<Map.Entry<Bid, Integer>> predicate) {
        for (Map.Entry<Bid, Integer> entry : wins.entrySet()) {
            if (predicate.test(entry)) {
                return Optional.of(entry);
            }
        }
        return Optional.absent();
    }
}
