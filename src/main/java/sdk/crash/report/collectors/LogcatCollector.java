package sdk.crash.report.collectors;

import java.io.IOException;

import app.backup.CacheBackup;
import sdk.crash.api.CrashPlugin;

/** Attaches the last lines of the process's logcat. */
public class LogcatCollector extends CrashPlugin {
    @Override
    public void collectData(CacheBackup report, Thread thread, Throwable throwable) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "threadtime", "-t", "200"});
            report.getMemoryStore().readEntry("logcat", process.getInputStream());
        } catch (IOException ignored) {
        }
    }
}
