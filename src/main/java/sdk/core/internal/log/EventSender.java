package sdk.core.internal.log;

import android.os.Bundle;
import android.util.Log;

/** Hands an ad statistics event (a bundle of named values) to the log channel. */
public final class EventSender {
    public static final String TAG = "AdEvent";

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
    }
}
