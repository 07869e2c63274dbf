/*
 * Wraps an uncaught-exception handler so each crash is first logged with Log.e under a tag and
 * then passed unchanged to the handler it wraps.
 */
package app.patch;

import android.util.Log;

import lib.crash.core.CrashReportConfig;

/** Wraps an uncaught-exception handler so that each crash is logged under a tag before it goes on. */
public final class PatchLogger {
    private PatchLogger() {
    }

    public static Thread.UncaughtExceptionHandler wrapHandler(Thread.UncaughtExceptionHandler handler,
                                                              CrashReportConfig config) {
        // The log tag is the config's wrapper settings string.
        return wrapOwnHandler(handler, config.getWrapperSettings());
    }

    public static Thread.UncaughtExceptionHandler wrapOwnHandler(final Thread.UncaughtExceptionHandler handler,
                                                                 final String tag) {
        // The wrapped handler is called after logging, so a null handler throws only once the
        // crash has been logged.
        return (thread, throwable) -> {
            Log.e(tag, "uncaught exception in " + (thread == null ? null : thread.getName()), throwable);
            handler.uncaughtException(thread, throwable);
        };
    }
}
