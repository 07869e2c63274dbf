package mediation.sdk.core.type;

/** How an ad is rendered: a template view from the network (EXPRESS) or our own views (the rest). */
public enum AdStyle {
    EXPRESS,
    NATIVE,
    NATIVE_DRAW,
    BANNER,
    STATIC,
    /** Full-screen ads: splash, rewarded video, interstitial. */
    SPLASH,
    REWARD_VIDEO,
    INTERSTITIAL
}
