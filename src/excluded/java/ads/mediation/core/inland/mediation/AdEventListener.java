package ads.mediation.core.inland.mediation;

import adsdk.mediation.sdk.core.base.AdLoadCallback;
import ads.mediation.core.inland.source.SourceParams;
import ads.mediation.core.model.status.AdStatus;

public interface AdEventListener extends AdLoadCallback<MediationAd> {

    void onAdStateChanged(MediationAd ad, boolean success);

    void bindSlot(AdStatus status);

    @Override
    void notifyAdLoaded(SourceParams params, AdStatus status, boolean needCheckPrice);
}
