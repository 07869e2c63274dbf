package sdk.login.lib.account.event;

import android.content.Context;

import com.ai.report.EventReporter;

/** Reports a login library event to the app's analytics. */
public final class EventSender {
    private EventSender() {
    }

    public static void send(Context context, String event) {
        EventReporter.reportClick(event, null, null, null);
    }
}
