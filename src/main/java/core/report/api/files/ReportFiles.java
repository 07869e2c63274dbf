package core.report.api.files;

/** Names of the native crash dumps a report folder may hold. */
public final class ReportFiles {
    private ReportFiles() {
    }

    public static boolean isReportFile(String name) {
        return name != null && name.endsWith(".dmp");
    }
}
