package track;

import android.util.Log;

/** The refund page's log lines (message first, then the tag), written to logcat. */
public final class Logger {
    private Logger() {
    }

    public static void d(String message, String tag) {
        Log.d(tag, message);
    }

    public static void i(String message, String tag) {
        Log.i(tag, message);
    }

    public static void e(String message, String tag) {
        Log.e(tag, message);
    }
}
