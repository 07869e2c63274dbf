package sdk.network.core.report;

import android.os.Bundle;
import android.util.Log;

/** Records the account transport's events (event id 67244149 = one request's outcome). */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(int eventId, Bundle data) {
        Log.d("AccountNet", eventId + " " + data);
    }
}
