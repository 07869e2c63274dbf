package mediation.sdk.core.ad.loader;

import java.util.List;

import ads.mediation.core.inland.control.AdWrapper;
import sdk.analytics.core.util.common.KeyValuePair;

/** Hears how a network adapter's load ended. */
public interface AdLoadListener {
    void onAdLoaded(List<? extends AdWrapper<?>> ads);

    /** @param error first = code, second = message (see StrategyRequest); detail = the network's own text */
    void onAdFailed(KeyValuePair error, String detail);
}
