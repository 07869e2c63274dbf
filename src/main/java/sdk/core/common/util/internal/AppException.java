/*
 * Wraps a string code and a free-form detail in a throwable, checked against nineteen code
 * constants read from StringTable. getStrategy maps the instance's code to a StrategyRequest by
 * comparing it with those constants. toString joins the shared static prefix with the code and
 * detail. Codes outside the set are still accepted and map to UNMATCHED.
 */
package sdk.core.common.util.internal;

import strings.codec.table.StringTable;
import sdk.analytics.core.util.common.StrategyRequest;

/**
 * Extends Throwable directly rather than RuntimeException, so it is a checked throwable that
 * callers must catch or declare.
 */
public class AppException extends Throwable {

    /**
     * The constants are matched with equals in getStrategy, so their string values, not their
     * identity, decide the mapping.
     */
    public static final String CODE_1 = StringTable.get("");
    public static final String CODE_2 = StringTable.get("");
    public static final String CODE_3 = StringTable.get("");
    public static final String CODE_4 = StringTable.get("");
    public static final String CODE_5 = StringTable.get("");
    public static final String CODE_6 = StringTable.get("");
    public static final String CODE_7 = StringTable.get("");
    public static final String CODE_8 = StringTable.get("");
    public static final String CODE_9 = StringTable.get("");
    public static final String CODE_10 = StringTable.get("");
    public static final String CODE_11 = StringTable.get("");
    public static final String CODE_12 = StringTable.get("");
    public static final String CODE_13 = StringTable.get("");
    public static final String CODE_14 = StringTable.get("");
    public static final String CODE_15 = StringTable.get("");
    public static final String CODE_16 = StringTable.get("");
    public static final String CODE_17 = StringTable.get("");
    public static final String CODE_18 = StringTable.get("");
    public static final String CODE_19 = StringTable.get("");

    /**
     * Static and mutable, so assigning it changes the toString output of every instance, existing
     * ones included.
     */
    public static String prefix = "";

    public String code;
    public String detail;

    public AppException(String code) {
        // Substitutes an empty detail so that toString never prints null for the detail on this
        // path.
        this(code, "");
    }

    public AppException(String code, String detail) {
        // The no-argument super constructor leaves getMessage null, so code and detail live only
        // in these public fields.
        super();
        this.code = code;
        this.detail = detail;
    }

    /**
     * Checks run top to bottom and the first equal constant wins. A null code throws
     * NullPointerException at the first equals call. For example, a code equal to CODE_11 or to
     * CODE_2 gives FOR_CODE_2_OR_11, and any unlisted code gives UNMATCHED.
     */
    public StrategyRequest getStrategy() {
        if (code.equals(CODE_9)) {
            return StrategyRequest.FOR_CODE_9;
        } else if (code.equals(CODE_8)) {
            return StrategyRequest.FOR_CODE_8;
        } else if (code.equals(CODE_4)) {
            return StrategyRequest.FOR_CODE_4;
        } else if (code.equals(CODE_5)) {
            return StrategyRequest.FOR_CODE_5;
        } else if (code.equals(CODE_12)) {
            return StrategyRequest.FOR_CODE_12;
        } else if (code.equals(CODE_13)) {
            return StrategyRequest.FOR_CODE_13;
        } else if (code.equals(CODE_18)) {
            return StrategyRequest.FOR_CODE_18;
        } else if (code.equals(CODE_14)) {
            return StrategyRequest.FOR_CODE_14;
        } else if (code.equals(CODE_1)) {
            return StrategyRequest.FOR_CODE_1;
        } else if (code.equals(CODE_16)) {
            return StrategyRequest.FOR_CODE_16;
        } else if (code.equals(CODE_10)) {
            return StrategyRequest.FOR_CODE_10;
        } else if (code.equals(CODE_3)) {
            return StrategyRequest.FOR_CODE_3;
        } else if (code.equals(CODE_11)) {
            return StrategyRequest.FOR_CODE_2_OR_11;
        } else if (code.equals(CODE_2)) {
            return StrategyRequest.FOR_CODE_2_OR_11;
        } else if (code.equals(CODE_17)) {
            return StrategyRequest.FOR_CODE_17;
        } else if (code.equals(CODE_6)) {
            return StrategyRequest.FOR_CODE_6;
        } else if (code.equals(CODE_7)) {
            return StrategyRequest.FOR_CODE_7;
        } else if (code.equals(CODE_15)) {
            return StrategyRequest.FOR_CODE_15;
        } else if (code.equals(CODE_19)) {
            return StrategyRequest.FOR_CODE_19;
        } else {
            return StrategyRequest.UNMATCHED;
        }
    }

    @Override
    public String toString() {
        // String concatenation prints null for a null code or detail instead of throwing.
        return prefix + StringTable.get("") + code
                + StringTable.get("") + detail
                + StringTable.get("");
    }

}
