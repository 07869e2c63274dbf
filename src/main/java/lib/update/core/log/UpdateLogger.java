package lib.update.core.log;

import android.util.Log;

/** Logs what the cloud update delivered. */
public final class UpdateLogger {
    private UpdateLogger() {
    }

    public static void logMessage(String message) {
        Log.i("UpdateLogger", "updated " + message);
    }
}
