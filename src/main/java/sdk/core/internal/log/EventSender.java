package sdk.core.internal.log;

import android.os.Bundle;
import android.util.Log;

import platform.stats.core.report.EventReporter;

/**
 * Hands a statistics event without an event id (a bundle of named values) to the log channel and to the stats
 * SDK's report channel as the default event, 67240565 (the id app.event.bridge.EventBridge gives an event sent
 * without a named target).
 */
public final class EventSender {
    public static final String TAG = "AdEvent";
    private static final int DEFAULT_EVENT = 67240565;

    private EventSender() {
    }

    public static void send(Bundle extras) {
        if (extras == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String key : extras.keySet()) {
            sb.append(key).append('=').append(extras.get(key)).append(';');
        }
        Log.i(TAG, sb.toString());
        EventReporter.getInstance().report(DEFAULT_EVENT, extras);
    }
}
