/*
 * Passes crash-plugin hooks to an optional CrashInterceptor; when crashStage is null, collectData
 * does nothing and onUncaughtException returns DEFAULT.
 */
package sdk.crash.report.collectors;

import app.backup.CacheBackup;
import lib.crash.core.CrashContext;
import lib.crash.core.CrashInterceptor;
import lib.crash.core.CrashReportConfig;
import sdk.crash.api.CrashPlugin;

public class DelegatingCrashCallback extends CrashPlugin {

    /**
     * Public and unset here, so whatever creates this plugin must assign it for the hooks to do
     * anything.
     */
    public CrashInterceptor crashStage;
    public CrashReportConfig config;

    @Override
    public void collectData(CacheBackup telemetryInfo, Thread thread, Throwable throwable) {
        if (crashStage != null) {
            // Each call builds a new context from config and the current wall-clock time in
            // milliseconds.
            crashStage.onCrash(new CrashContext(config, System.currentTimeMillis()), thread, throwable);
        }
    }

    @Override
    public Action onUncaughtException(Thread thread, Throwable throwable) {
        // Only CONSUME maps to HANDLED; any other interceptor action gives DEFAULT.
        if (crashStage != null && crashStage.intercept(thread, throwable) == CrashInterceptor.Action.CONSUME) {
            return Action.HANDLED;
        } else {
            return Action.DEFAULT;
        }
    }
}
