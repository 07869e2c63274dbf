package core.report.api.files;

/** Names of the binder transaction logs a report folder may hold. */
public final class BinderFiles {
    private BinderFiles() {
    }

    public static boolean isBinderFile(String name) {
        return name != null && name.startsWith("binder");
    }
}
