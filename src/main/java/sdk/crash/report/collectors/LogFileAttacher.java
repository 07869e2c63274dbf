/*
 * Crash plugin that lists the report's cache folder and adds each regular file ending in ".log" to
 * the memory store under its file name. The thread and throwable are not used.
 */
package sdk.crash.report.collectors;

import java.io.File;
import java.io.FileNotFoundException;

import app.backup.CacheBackup;
import sdk.crash.api.CrashPlugin;

/** Attaches the log files (".log") lying in the report's own folder. */
public class LogFileAttacher extends CrashPlugin {
    @Override
    public void collectData(CacheBackup report, Thread thread, Throwable throwable) {
        File[] files = report.getCacheDir().listFiles();
        // listFiles returns null when the folder is missing or cannot be read, and nothing is
        // attached then.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".log")) {
                // A file that cannot be found while attaching is skipped, and the remaining files
                // are still attached.
                try {
                    report.getMemoryStore().putFile(file.getName(), file);
                } catch (FileNotFoundException ignored) {
                }
            }
        }
    }
}
