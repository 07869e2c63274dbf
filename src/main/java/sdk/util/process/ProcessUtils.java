package sdk.util.process;

/** Process name checks. */
public final class ProcessUtils {
    private static final String CRASH_SUFFIX = ":crash";

    private ProcessUtils() {
    }

    /** True for the separate process the crash reporter runs in. */
    public static boolean isCrashProcess(String processName) {
        return processName != null && processName.endsWith(CRASH_SUFFIX);
    }

    /** Ends this process (the patch updater restarts the app this way while it is in the background). */
    public static void killProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
