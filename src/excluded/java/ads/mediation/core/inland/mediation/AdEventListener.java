/*
 * Callback contract for mediation ads: it extends the load callback for MediationAd with a success
 * or failure state change and slot binding, and redeclares notifyAdLoaded with its parameters.
 */
package ads.mediation.core.inland.mediation;

import adsdk.mediation.sdk.core.base.AdLoadCallback;
import adsdk.mediation.sdk.load.info.AdLoadInfo;
import sdk.analytics.core.util.common.KeyValuePair;
import ads.mediation.core.model.status.AdStatus;

public interface AdEventListener extends AdLoadCallback<MediationAd> {

    void onAdStateChanged(MediationAd ad, boolean success);

    void bindSlot(AdStatus status);

    @Override
    void notifyAdLoaded(KeyValuePair adOrError, AdLoadInfo resolveAdData, boolean needCheckPrice);
}
