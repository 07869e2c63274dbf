/*
 * Extends the load callback for ad instances with a state-change notice and a callback pairing a
 * key-value entry with an ad response.
 */
package sdk.ads.core.ad.base;

import adsdk.mediation.sdk.core.base.AdLoadCallback;
import sdk.analytics.core.util.common.KeyValuePair;
import sdk.ads.core.net.response.AdResponse;

public interface AdListener
        extends AdLoadCallback<AdInstance> {

    void onAdStateChanged(AdInstance ad, boolean changed);

    void onAdResponse(KeyValuePair entry, AdResponse response);

}
