package adsdk.mediation.sdk.core.base;

/** Where an ad's price came from, as the ad stats report it (its code). */
public enum ExtraSource {
    DEFAULT(0),
    /** The network's own bidding price. */
    BIDDING(1);

    private final int code;

    ExtraSource(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
