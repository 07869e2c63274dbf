package lib.crash.core;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Crash reporting: init with a config installs an uncaught-exception handler that runs the
 * config's handlers in order (a CONSUME stops the crash there), then the previous handler.
 * Reported exceptions are kept until they are sent.
 */
public final class CrashSdk {
    private static CrashReportConfig config;
    private static boolean started;
    private static final List<Throwable> reported = new ArrayList<>();

    private CrashSdk() {
    }

    public static synchronized void init(Application application, CrashReportConfig crashConfig) {
        config = crashConfig;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            CrashReportConfig current = config;
            if (current != null) {
                CrashContext crashContext = new CrashContext(current, System.currentTimeMillis());
                for (CrashInterceptor handler : current.handlers) {
                    if (handler.intercept(t, e) == CrashInterceptor.Action.CONSUME) {
                        return;
                    }
                    handler.onCrash(crashContext, t, e);
                }
            }
            if (previous != null) {
                previous.uncaughtException(t, e);
            }
        });
    }

    /** Starts sending what was reported; a no-op until a config is set. */
    public static synchronized void init() {
        started = config != null;
    }

    public static synchronized void reportException(Throwable throwable) {
        reported.add(throwable);
    }
}
