/*
 * Forwards an event id and its bundle to the app-wide event log under a fixed name.
 */
package app.backup;

import android.os.Bundle;

import strings.codec.table.StringTable;
import sdk.base.app.AppContext;

public class EventLogger {
    public static void log(int eventId, Bundle bundle) {
        AppContext.logEvent(StringTable.decode(""), eventId, bundle);
    }
}
