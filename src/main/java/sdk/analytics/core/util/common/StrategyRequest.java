package sdk.analytics.core.util.common;

/**
 * The reasons an ad request can end without an ad: each has a code and a message, put into a
 * {@link KeyValuePair} (first = code, second = message) for the request's listener and the stats.
 * Several names share one code where the adapters name the same reason differently.
 */
public enum StrategyRequest {
    DEFAULT("0", "ok"),
    UNKNOWN_ERROR("1000", "unknown error"),
    ERROR_OTHER("1000", "unknown error"),
    T("1000", "unknown error"),
    LOAD_FAILED("1001", "ad load failed"),
    NO_AD("1002", "no ad"),
    NO_AD_FOUND("1002", "no ad"),
    NETWORK_NO_FILL("1002", "no fill"),
    EMPTY_RESPONSE("1003", "empty ad response"),
    EMPTY_AD_LIST("1003", "empty ad response"),
    CONFIG_NOT_LOADED("1004", "sdk config not loaded"),
    SDK_NOT_READY("1004", "sdk config not loaded"),
    NOT_INITIALIZED("1005", "sdk not initialized"),
    INIT_NOT_DONE("1005", "sdk not initialized"),
    INIT_FAILED("1006", "sdk init failed"),
    SDK_INIT_FAILED("1006", "sdk init failed"),
    PLACEMENT_EMPTY("1007", "placement id empty"),
    PLACEMENT_ID_EMPTY("1007", "placement id empty"),
    EMPTY_PLACEMENT("1007", "placement id empty"),
    EMPTY_PLACEMENT_ID("1007", "placement id empty"),
    INVALID_PLACEMENT("1008", "placement id invalid"),
    PLACEMENT_MISSING("1009", "no activity for the placement"),
    NO_ACTIVITY("1009", "no activity"),
    ACTIVITY_EMPTY("1009", "no activity"),
    ACTIVITY_NOT_FOUND("1009", "no activity"),
    AD_BLOCKED("1010", "ad blocked"),
    AD_BLOCKED_MESSAGE("1010", "ad blocked by strategy"),
    AD_BLOCKED_REASON("1010", "ad blocked by strategy"),
    BLOCKED_BY_STRATEGY("1010", "ad blocked by strategy"),
    RENDER_FAILED("1011", "render failed"),
    PARAM_ERROR("1012", "parameter error"),
    REQUEST_TOO_FREQUENT("1013", "request too frequent"),
    UNMATCHED("1014", "unmatched ad source"),
    ERROR_40001("40001", "request error 40001"),
    ERROR_40002("40002", "request error 40002"),
    ERROR_40003("40003", "request error 40003"),
    ERROR_40004("40004", "request error 40004"),
    ERROR_50001("50001", "server error 50001"),
    FOR_CODE_1("1", "error 1"),
    FOR_CODE_2_OR_11("2", "error 2"),
    FOR_CODE_3("3", "error 3"),
    FOR_CODE_4("4", "error 4"),
    FOR_CODE_5("5", "error 5"),
    FOR_CODE_6("6", "error 6"),
    FOR_CODE_7("7", "error 7"),
    FOR_CODE_8("8", "error 8"),
    FOR_CODE_9("9", "error 9"),
    FOR_CODE_10("10", "error 10"),
    FOR_CODE_12("12", "error 12"),
    FOR_CODE_13("13", "error 13"),
    FOR_CODE_14("14", "error 14"),
    FOR_CODE_15("15", "error 15"),
    FOR_CODE_16("16", "error 16"),
    FOR_CODE_17("17", "error 17"),
    FOR_CODE_18("18", "error 18"),
    FOR_CODE_19("19", "error 19");

    public final String code;
    public final String message;

    StrategyRequest(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The kinds of ad strategy request the transaction report (sdk.core.engine.report.TransactionEventBuilder) tells apart. */
    public static final class Types {
        public static final String PRIMARY = "primary";

        private Types() {
        }
    }
}
