package sdk.analytics.client.util;

import android.os.Bundle;
import android.util.Log;

import platform.stats.core.report.EventReporter;

/**
 * Hands one logged event to the stats SDK's shared report channel (EventReporter) with its log facts (log
 * type, action, label, time, app type); a disabled logger sends nothing, a debug logger also prints it.
 */
public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static void dispatch(String tag, int eventId, int logType, String action, String label, Bundle data,
                                long timestamp, boolean debugMode, boolean enabled, int appType) {
        if (!enabled) {
            return;
        }
        Bundle values = data == null ? new Bundle() : data;
        values.putInt("log_type", logType);
        values.putString("action", action);
        values.putString("label", label);
        values.putLong("time", timestamp);
        values.putInt("app_type", appType);
        if (debugMode) {
            Log.d(tag, eventId + " " + values);
        }
        EventReporter.getInstance().report(eventId, values);
    }
}
