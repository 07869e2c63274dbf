/*
 * Finds, creates and prunes the directories that hold crash data: a private app directory for
 * pending native reports, a crash directory under the files directory, and report files and
 * session directories named by the current time in milliseconds. The cleanup methods remove
 * entries in three ways: by file modification age, by a timestamp parsed from the name and
 * compared with a stored preference, or unconditionally for fixed legacy paths. Each deletion that
 * throws IOException is ignored, so every cleanup is best effort and can leave entries behind.
 */
package app.backup;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.util.FileHelper;
import strings.codec.table.StringTable;

public class CrashDirs {

    /**
     * Returns the private app directory and tries to create it if it is missing; the result of
     * mkdirs is not checked, so the directory may still be absent.
     */
    public static File getNativeDir(Context context) {
        File dir = context.getDir(StringTable.get(""), Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Deletes each non-report entry in the crash directory whose last modification is more than
     * ten minutes old. For example, an entry modified 11 minutes ago is deleted, and one modified
     * 9 minutes ago is kept.
     */
    public static void deleteStaleFiles(Context context) {
        List<File> files = CrashReports.listOtherFiles(context);
        SimpleDateFormat format = new SimpleDateFormat(StringTable.get(""), Locale.CHINA);
        long now = System.currentTimeMillis();
        for (File f : files) {
            long age = now - f.lastModified();
            if (age > TimeUnit.MINUTES.toMillis(10L)) {
                try {
                    FileHelper.deleteRecursive(f);
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Compares stored timestamps with the saved report time. A stored value of 0 or less means
     * nothing is saved yet, so the method does nothing.
     */
    public static void cleanupExpired(Context context) {
        long expireTime = PrefsStore.getLastReportTime(context);
        if (expireTime <= 0) {
            return;
        }
        File oldMarker = new File(context.getFilesDir(), StringTable.get(""));
        File crashRoot = context.getDir(StringTable.get(""), Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        // A saved time in the future removes both directories wholesale instead of filtering them
        // by name.
        if (expireTime > now) {
            try {
                FileHelper.deleteRecursive(oldMarker);
            } catch (IOException ignored) {
            }
            try {
                FileHelper.deleteRecursive(crashRoot);
            } catch (IOException ignored) {
            }
        } else {
            if (oldMarker.exists()) {
                File[] files = oldMarker.listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.getName().endsWith(StringTable.get(""))) {
                            // Names here are read as milliseconds. A name with no number parses to
                            // 0, which is below any positive saved time, so that entry is deleted.
                            long ts = CrashReports.parseTimestamp(FileHelper.baseName(f.getName()));
                            if (ts < expireTime) {
                                try {
                                    FileHelper.deleteRecursive(f);
                                } catch (IOException ignored) {
                                }
                            }
                        }
                    }
                }
            }
            if (crashRoot.exists()) {
                File[] dirs = crashRoot.listFiles();
                if (dirs != null) {
                    for (File d : dirs) {
                        if (d.getName().endsWith(StringTable.get(""))) {
                            // Names in this directory hold seconds, so they are scaled to
                            // milliseconds before comparison. For example, a name ending in 5
                            // becomes 5000.
                            long ts = CrashReports.parseTimestamp(FileHelper.baseName(d.getName()))
                                    * 1000L;
                            if (ts < expireTime) {
                                try {
                                    FileHelper.deleteRecursive(d);
                                } catch (IOException ignored) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes four fixed legacy locations if they exist. Each location is tried on its own, so one
     * failure does not stop the others.
     */
    public static void deleteLegacyFiles(Context context) {
        File externalDir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so this location is
        // skipped in that case.
        if (externalDir != null) {
            File oldFile = new File(externalDir, StringTable.get(""));
            if (oldFile.exists()) {
                try {
                    FileHelper.deleteRecursive(oldFile);
                } catch (IOException ignored) {
                }
            }
        }
        File oldData = new File(context.getFilesDir(), StringTable.get(""));
        if (oldData.exists()) {
            try {
                FileHelper.deleteRecursive(oldData);
            } catch (IOException ignored) {
            }
        }
        File anotherOldData = new File(context.getFilesDir(), StringTable.get(""));
        if (anotherOldData.exists()) {
            try {
                FileHelper.deleteRecursive(anotherOldData);
            } catch (IOException ignored) {
            }
        }
        File oldLog = context.getDir(StringTable.get(""), Context.MODE_PRIVATE);
        if (oldLog.exists()) {
            try {
                FileHelper.deleteRecursive(oldLog);
                // Recreates the native directory through getNativeDir. This runs only if the
                // deletion did not throw.
                getNativeDir(context);
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Creates the directory only when create is true. mkdir creates one level, so the files
     * directory must already exist.
     */
    public static File getCrashRootDir(Context context, boolean create) {
        File dir = new File(context.getFilesDir(), StringTable.get(""));
        if (create && !dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    public static File getCrashDir(Context context) {
        File dir = new File(context.getFilesDir(), StringTable.get(""));
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * Reports and sessions live directly in the crash directory returned by getCrashDir.
     */
    public static File getReportDir(Context context) {
        return getCrashDir(context);
    }

    /**
     * Builds the path of a report file named by the current millisecond. Only its parent directory
     * is created, not the file itself.
     */
    public static File newReportFile(Context context) {
        long now = System.currentTimeMillis();
        File dir = new File(getReportDir(context), StringTable.get(""));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, String.valueOf(now));
    }

    /**
     * Maps an input file to a same-named path in the crash directory with a suffix appended.
     * Nothing is created on disk.
     */
    public static File crashFileFor(Context context, File inputFile) {
        String name = inputFile.getName();
        File dir = getCrashDir(context);
        return new File(dir, name + StringTable.get(""));
    }

    /**
     * Two calls in the same millisecond return the same directory.
     */
    public static File newSessionDir(Context context) {
        String name = String.valueOf(System.currentTimeMillis());
        File dir = new File(getReportDir(context), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
