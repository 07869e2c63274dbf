package ads.mediation.core.inland.mediation.activity;

/** The kinds of loaded ads that a host page shows; alias = the name the stats use. */
public enum AdSourceKind {
    NATIVE("native"),
    INTERSTITIAL("interstitial"),
    SPLASH("splash");

    public final String alias;

    AdSourceKind(String alias) {
        this.alias = alias;
    }
}
