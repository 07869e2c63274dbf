/*
 * Lists, orders, prunes and iterates over crash report files. There are two sets: suffixed files
 * in the crash directory and pending files in the native directory, both sorted oldest first by
 * the number in their names. Pruning first deletes by age against maxFileAgeMillis, then re-lists
 * and trims the oldest entries so that one more report fits under maxReportCount. reportIterator
 * hands the pending files to CrashFileIterator.
 */
package app.backup;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import app.config.CrashInfo;
import app.util.FileHelper;
import strings.codec.table.StringTable;

public class CrashReports {

    /**
     * After pruning, at most maxReportCount minus one files remain (9 with this value).
     */
    public static int maxReportCount = 10;

    /**
     * 600 * 60 * 1000 * 12 = 432,000,000 ms, which is 120 hours or five days.
     */
    public static long maxFileAgeMillis = 600 * 60 * 1000L * 12;

    @NonNull
    public static List<File> listReportFiles(Context context) {
        List<File> reportFiles = new ArrayList<File>();
        File crashDir = CrashDirs.getCrashDir(context);
        File[] children = crashDir.listFiles();
        if (children != null) {
            for (File f : children) {
                if (f.isFile() && f.getName().endsWith(StringTable.get(""))) {
                    reportFiles.add(f);
                }
            }
        }
        Collections.sort(reportFiles, fileTimestampComparator);
        return reportFiles;
    }

    public static void pruneOldReports(Context context) {
        List<File> reports = listReportFiles(context);
        // A name that parses to 0 falls below any positive cutoff, so that file is deleted here.
        long cutoff = System.currentTimeMillis() - maxFileAgeMillis;
        for (File f : reports) {
            long ts = parseTimestamp(FileHelper.baseName(f.getName()));
            if (ts < cutoff) {
                f.delete();
            }
        }
        // Oldest first; leave room for one more report
        reports = listReportFiles(context);
        // The list is re-read because the age pass may have removed files. For example, 12
        // remaining files give an excess of 3, so the three oldest are deleted, leaving 9. A zero
        // or negative excess skips the loop.
        int excess = reports.size() + 1 - maxReportCount;
        for (int i = 0; i < excess; i++) {
            reports.get(i).delete();
        }
    }

    /**
     * Removes non-report entries first, then the whole crash root. The root is looked up without
     * being created, so a missing root is left alone.
     */
    public static void clearAll(Context context) {
        for (File f : listOtherFiles(context)) {
            try {
                FileHelper.deleteRecursive(f);
            } catch (IOException ignored) {
            }
        }
        File root = CrashDirs.getCrashRootDir(context, false);
        if (root.exists()) {
            try {
                FileHelper.deleteRecursive(root);
            } catch (IOException | IllegalArgumentException ignored) {
            }
        }
    }

    public static void writeReport(Context context, CacheBackup backup, File outFile) {
        if (backup == null) {
            return;
        }
        // Any existing output is removed before writing. An IOException while building or writing
        // is ignored, so the caller is not told of the failure.
        if (outFile.exists()) {
            outFile.delete();
        }
        try {
            ReportPayload payload = backup.buildPayload(context);
            FileHelper.writeBytes(payload.reportBytes, outFile);
        } catch (IOException ignored) {
        }
    }

    /**
     * Returns everything in the crash directory that listReportFiles excludes: directories and
     * files without the suffix. The list is unsorted.
     */
    public static List<File> listOtherFiles(Context context) {
        List<File> result = new ArrayList<File>();
        File crashDir = CrashDirs.getCrashDir(context);
        File[] children = crashDir.listFiles();
        if (children != null) {
            for (File f : children) {
                if (!f.isFile() || !f.getName().endsWith(StringTable.get(""))) {
                    result.add(f);
                }
            }
        }
        return result;
    }

    // Reads the number after the last '_' in a name; 0 if there is none
    public static long parseTimestamp(String name) {
        // Names shorter than five characters return 0 without parsing.
        if (name == null || name.length() < 5) {
            return 0;
        }
        try {
            int underscore = name.lastIndexOf(95);
            String number;
            // A suffixed name loses its last four characters before parsing. With no '_',
            // lastIndexOf gives -1 and the number starts at index 0, so a name like 12345 yields
            // 12345.
            if (name.endsWith(StringTable.get(""))) {
                number = name.substring(underscore + 1, name.length() - 4);
            } else {
                number = name.substring(underscore + 1);
            }
            return Long.parseLong(number);
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return 0;
        }
    }

    public static Iterator<ReportPayload> reportIterator(Context context, CrashInfo crashInfo) {
        List<File> pending = listPendingReports(context);
        return new CrashFileIterator(pending, context, crashInfo);
    }

    public static List<File> listPendingReports(Context context) {
        List<File> result = new ArrayList<File>();
        File dir = CrashDirs.getNativeDir(context);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile() && f.getName().endsWith(StringTable.get(""))) {
                        result.add(f);
                    }
                }
            }
        }
        Collections.sort(result, fileTimestampComparator);
        return result;
    }

    /**
     * Pending names must be plain numbers in seconds, scaled by 1000 before comparison. A name
     * that is not a number is deleted outright.
     */
    public static void pruneExpiredReports(Context context) {
        List<File> reports = listPendingReports(context);
        long cutoff = System.currentTimeMillis() - maxFileAgeMillis;
        for (File f : reports) {
            try {
                long ts = Long.parseLong(FileHelper.baseName(f.getName()));
                if (ts * 1000L < cutoff) {
                    f.delete();
                }
            } catch (NumberFormatException e) {
                f.delete();
            }
        }
        // Same count trim as in pruneOldReports, applied to the re-listed pending files.
        reports = listPendingReports(context);
        int excess = reports.size() + 1 - maxReportCount;
        for (int i = 0; i < excess; i++) {
            reports.get(i).delete();
        }
    }

    // Orders files by the timestamp in their names, oldest first
    public static Comparator<File> fileTimestampComparator = new Comparator<File>() {
        // Equal timestamps compare as equal, and Collections.sort is stable, so those files keep
        // their listing order.
        @Override
        public int compare(File f1, File f2) {
            long t1 = parseTimestamp(FileHelper.baseName(f1.getName()));
            long t2 = parseTimestamp(FileHelper.baseName(f2.getName()));
            return Long.compare(t1, t2);
        }
    };
}
