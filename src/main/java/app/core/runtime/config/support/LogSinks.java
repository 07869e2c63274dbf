/*
 * Sends the checks' messages to Android's log under one tag, at warn, info or debug level. The
 * Throwable form logs the error with its stack trace.
 */
package app.core.runtime.config.support;

import android.util.Log;

/** Log output of the device and security checks (sdk.security.core.detection.*, DeviceChecks). */
public final class LogSinks {
    private static final String TAG = "SecurityChecks";

    private LogSinks() {
    }

    public static void consumeWarn(String message) {
        Log.w(TAG, message);
    }

    public static void consumeWarn(Throwable error) {
        Log.w(TAG, error);
    }

    public static void consumeInfo(String message) {
        Log.i(TAG, message);
    }

    public static void consumeDebug(String message) {
        Log.d(TAG, message);
    }
}
