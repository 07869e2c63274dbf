package adsdk.mediation.core.api;

import adsdk.mediation.core.ad.data.AdDataListener;
import sdk.analytics.core.util.common.KeyValuePair;

import androidx.annotation.NonNull;

/**
 * A generic Ad load listener
 */
public interface AdLoadListener extends AdDataListener {

    /**
     * Ad is ready to be displayed.
     *
     */
    void onAdLoaded(@NonNull KeyValuePair pair);

}
