package adsdk.mediation.core.api;

/**
 * A generic Ad interaction listener
 */
public interface AdInteractionListener {

    /**
     * Ad is showed
     *
     */
    void onAdImpression();

    /**
     * ad is clicked
     *
     */
    void onAdClicked();
}
