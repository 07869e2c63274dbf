package lib.crash.core;

import android.app.Application;

import app.backup.CrashHandler;

/**
 * Crash reporting: init with a config installs the app's crash pipeline (app.backup.CrashHandler),
 * which runs the config's collectors and handlers on an uncaught crash (a CONSUME stops the crash
 * there) and stores the report for sending.
 */
public final class CrashSdk {
    private static CrashReportConfig config;
    private static boolean started;

    private CrashSdk() {
    }

    public static synchronized void init(Application application, CrashReportConfig crashConfig) {
        config = crashConfig;
        CrashHandler.install(crashConfig);
    }

    /** Starts sending what was reported; a no-op until a config is set. */
    public static synchronized void init() {
        started = config != null;
    }

    /** Files a caught exception as a report of its own. */
    public static synchronized void reportException(Throwable throwable) {
        CrashHandler.reportException(throwable);
    }
}
