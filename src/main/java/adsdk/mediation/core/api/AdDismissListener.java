package adsdk.mediation.core.api;

public interface AdDismissListener extends AdInteractionListener {

    /**
     * user has dismissed the ad
     */
    void onAdDismissed();
}
