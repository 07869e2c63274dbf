package sdk.service.common.stats;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;

/**
 * The background services' event log: events (as bundles), key/value pairs and error reports.
 * They go to the log; the stats upload sends what the app reports through its EventReporter.
 */
public final class EventLogger {
    private static final String TAG = "SdkEvent";

    private EventLogger() {
    }

    public static void logPairs(Map<String, String> pairs) {
        if (pairs == null) {
            return;
        }
        for (Map.Entry<String, String> entry : pairs.entrySet()) {
            Log.i(TAG, entry.getKey() + "=" + entry.getValue());
        }
    }

    public static void logError(int eventId, Bundle bundle, boolean immediate) {
        Log.w(TAG, "error " + eventId + " " + bundle + (immediate ? " (immediate)" : ""));
    }

    /** Reports a plain event bundle. */
    public static final class Reporter {
        private Reporter() {
        }

        public static void logEvent(Bundle bundle) {
            Log.i(TAG, String.valueOf(bundle));
        }
    }
}
