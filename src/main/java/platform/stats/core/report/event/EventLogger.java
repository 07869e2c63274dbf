/*
 * Holds fixed logger settings and, for each event, passes them with a copy of the event data and
 * the current wall-clock time to EventDispatcher.dispatch. Nothing is sent while AppContext has no
 * context.
 */
package platform.stats.core.report.event;

import sdk.base.app.AppContext;
import sdk.analytics.client.util.EventDispatcher;

import android.annotation.SuppressLint;
import android.os.Bundle;

@SuppressLint("LongLogTag")
public class EventLogger {

    public String tag;
    public int appType;
    public boolean debugMode;
    public boolean enabled;

    public EventLogger(String tag, int appType, boolean debugMode, boolean enabled) {
        this.tag = tag;
        this.appType = appType;
        this.debugMode = debugMode;
        this.enabled = enabled;
    }

    public final void logEvent(int eventId, Bundle bundle, int logType, String action, String label) {
        if (AppContext.getContext() == null) {
            return;
        }
        // Bundle.clone makes a shallow copy, so later changes by the caller to its bundle do not
        // reach the dispatched data; a null bundle stays null.
        Bundle data = bundle != null ? (Bundle) bundle.clone() : null;
        long timestamp = System.currentTimeMillis();

        EventDispatcher.dispatch(
                tag,
                eventId,
                logType,
                action,
                label,
                data,
                timestamp,
                debugMode,
                enabled,
                appType
        );
    }
}
