package ads.mediation.core.inland.control;

/** Defaults of the ad proxy settings (sdk.core.internal.config.ProxyConfig). */
public final class ConfigKeys {
    /** The primary proxy value when none is stored: none. */
    public static final String DEFAULT_VALUE = "";

    private ConfigKeys() {
    }
}
