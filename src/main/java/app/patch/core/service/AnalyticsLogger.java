/*
 * Builds Bundle-based analytics events and hands them to one of two outlets. logEventSafely sends
 * straight through the shared Packet obtained from EventReporter. logEvent and logEventWithExtras
 * instead attach the stored session and client ids and dispatch through the EventBridge listener,
 * if one is registered. Ids stored by setIds are attached to every later bridged event.
 */
package app.patch.core.service;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.event.bridge.EventBridge;
import platform.stats.core.report.EventReporter;
import sdk.analytics.client.event.base.custom.Packet;
import strings.codec.table.StringTable;

@SuppressLint("LongLogTag")
public final class AnalyticsLogger {
    /**
     * Attached to every bridged event and changed only through setIds or by direct assignment,
     * since the field is public.
     */
    public static String sessionId = "";
    public static String clientId = "";
    /**
     * Created once during class initialization, so EventReporter.getInstance() runs on first use
     * of any member of this class.
     */
    public static final Packet eventSender = EventReporter.getInstance().toPacket();

    /**
     * A null argument leaves the matching id unchanged; for example, setIds(null, "s2") replaces
     * only sessionId.
     */
    public static void setIds(String newClientId, String newSessionId) {
        if (newClientId != null) clientId = newClientId;
        if (newSessionId != null) sessionId = newSessionId;
    }

    public static void logEvent(String eventName, String value) {
        logEventWithExtras(eventName, value, null);
    }

    /**
     * Unlike logEventWithExtras, attaches neither stored id and sends through eventSender rather
     * than the bridge.
     */
    public static void logEventSafely(String eventName, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.get(""), eventName);
        if (value != null) {
            bundle.putString(StringTable.get(""), value);
        }

        // Only IllegalStateException is dropped here; any other runtime exception from send still
        // reaches the caller.
        try {
            eventSender.send(67240821, bundle);
        } catch (IllegalStateException ignored) {
        }
    }

    public static void logEventWithExtras(String eventName, String eventValue, String eventExtras) {
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.get(""), eventName);
        // A null value or null extras is left out of the bundle instead of being stored as null.
        if (eventValue != null) {
            bundle.putString(StringTable.get(""), eventValue);
        }

        if (eventExtras != null) {
            bundle.putString(StringTable.get(""), eventExtras);
        }

        bundle.putString(StringTable.get(""), sessionId);
        bundle.putString(StringTable.get(""), clientId);

        EventBridge.EventSink sink = EventBridge.getListener();
        // With no listener registered, the event is dropped silently.
        if (sink != null) {
            sink.dispatchTo(StringTable.get(""), 84030837, bundle);
        }
    }
}
