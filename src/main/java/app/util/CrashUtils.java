package app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.shield.sdk.device.DeviceIdProvider;

/** Helpers of the crash pipeline: the process name, report tags and file writes. */
public final class CrashUtils {
    /** What a report is about: an uncaught crash, a caught exception, a custom report, or an ANR. */
    public enum FileKind { CRASH, CAUGHT, CUSTOM, ANR }

    private CrashUtils() {
    }

    public static String getProcessName() {
        return DeviceIdProvider.getProcessName();
    }

    /** The tag a report is filed under: the package and the kind, e.g. "com.x-crash". */
    public static String buildReportTag(String packageName, FileKind kind) {
        return packageName + "-" + kind.name().toLowerCase(java.util.Locale.ROOT);
    }

    public static void writeFile(byte[] data, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
