/*
 * Keeps one process-wide instance bound to the application context and starts the MeiShu SSP SDK
 * on the first initSsp call only. getErrorCode maps the SDK's no-fill code to NETWORK_NO_FILL and
 * every other code to LOAD_FAILED, keeping the raw code and message beside the mapped reason.
 */
package org.lorvaria.mediation.ssp.init;

import android.content.Context;

import org.lorvaria.ssplib.SspSdk;

import sdk.analytics.core.util.common.KeyValuePair;
import sdk.analytics.core.util.common.StrategyRequest;

/** Starts the MeiShu SSP SDK once and turns its load error codes into the mediation's errors. */
public final class MeiShuInit {
    private static MeiShuInit instance;
    private final Context context;
    private boolean initialized;

    private MeiShuInit(Context context) {
        // The application context lets the long-lived singleton avoid holding an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized MeiShuInit getInstance(Context context) {
        if (instance == null) {
            // The context of the first call is the one kept; contexts passed later are ignored.
            instance = new MeiShuInit(context);
        }
        return instance;
    }

    public synchronized void initSsp() {
        if (!initialized) {
            initialized = true;
            SspSdk.init(context);
        }
    }

    public static KeyValuePair getErrorCode(int code, String message) {
        StrategyRequest reason = code == SspSdk.ERROR_NO_FILL ? StrategyRequest.NETWORK_NO_FILL : StrategyRequest.LOAD_FAILED;
        // The raw SDK code is kept as a string next to the vendor message for reporting.
        return new KeyValuePair(reason.code, reason.message, String.valueOf(code), message);
    }
}
