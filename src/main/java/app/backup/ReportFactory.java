/*
 * Creates a CacheBackup for one new report, with a fresh millisecond-named session directory, a
 * report file path, and the given error, which may be null.
 */
package app.backup;

import android.content.Context;

import java.io.File;

public class ReportFactory {

    public static CacheBackup create(Context context, Throwable error) {
        File sessionDir = CrashDirs.newSessionDir(context);
        File targetFile = CrashDirs.newReportFile(context);
        return new CacheBackup(sessionDir, targetFile, error);
    }
}
