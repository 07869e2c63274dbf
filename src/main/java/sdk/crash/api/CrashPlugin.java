package sdk.crash.api;

import app.backup.CacheBackup;

/**
 * A part of crash handling: adds its data to each report, may take over an uncaught exception
 * (HANDLED: the process lives on; KILL: it ends at once) and hears when a report is saved.
 */
public abstract class CrashPlugin {
    public enum Action { DEFAULT, KILL, HANDLED }

    public abstract void collectData(CacheBackup report, Thread thread, Throwable throwable);

    public Action onUncaughtException(Thread thread, Throwable throwable) {
        return Action.DEFAULT;
    }

    public void onReportSaved() {
    }
}
