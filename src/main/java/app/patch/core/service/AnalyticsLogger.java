package app.patch.core.service;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.base.core.AppContext;
import app.event.core.RequestBuilderFactory;
import app.event.core.net.request.builder.RequestBuilder;
import strings.codec.table.StringTable;

@SuppressLint("LongLogTag")
public final class AnalyticsLogger {
    public static String sessionId = "";
    public static String clientId = "";
    public static final RequestBuilder eventSender = RequestBuilderFactory.empty();

    public static void setIds(String newClientId, String newSessionId) {
        if (newClientId != null) clientId = newClientId;
        if (newSessionId != null) sessionId = newSessionId;
    }

    public static void logEvent(String eventName, String value) {
        logEventWithExtras(eventName, value, null);
    }

    public static void logEventSafely(String eventName, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.get(""), eventName);
        if (value != null) {
            bundle.putString(StringTable.get(""), value);
        }

        try {
            eventSender.withArgs(67240821, bundle);
        } catch (IllegalStateException ignored) {
        }
    }

    public static void logEventWithExtras(String eventName, String eventValue, String eventExtras) {
        Bundle bundle = new Bundle();
        bundle.putString(StringTable.get(""), eventName);
        if (eventValue != null) {
            bundle.putString(StringTable.get(""), eventValue);
        }

        if (eventExtras != null) {
            bundle.putString(StringTable.get(""), eventExtras);
        }

        bundle.putString(StringTable.get(""), sessionId);
        bundle.putString(StringTable.get(""), clientId);

        AppContext.sendEvent(StringTable.get(""), 84030837, bundle);
    }
}
