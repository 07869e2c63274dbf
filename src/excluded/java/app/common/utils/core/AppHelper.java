/*
 * Static helpers that forward app-wide calls to other classes: posting delayed work and submitting
 * tasks through TaskRunner, starting lifecycle tracking, preparing and setting up activities,
 * comparing text, and reading the application, version name and a logger named "Utils".
 */
package app.common.utils.core;

import android.app.Activity;
import android.app.Application;

public class AppHelper {
    public static void postDelayed(Runnable runnable, long delayMillis) {
        TaskRunner.postDelayed(runnable, delayMillis);
    }

    /**
     * Each runnable is handed to the same executor in argument order; whether they run one after
     * another or in parallel depends on that executor.
     */
    public static void executeAll(Runnable... runnables) {
        for (Runnable runnable : runnables) {
            TaskRunner.getExecutor().execute(runnable);
        }
    }

    /**
     * Lifecycle tracking is started before any initializer is submitted.
     */
    public static void init() {
        ActivityLifecycle.INSTANCE.start();
        executeAll(AppContext.getInitializers());
    }

    public static void prepareActivity(Activity activity) {
        PatchLogger.prepare(activity);
    }

    public static void setupActivity(Activity activity) {
        ActivityHelper.setup(activity);
    }

    public static Application getApplication() {
        return ActivityLifecycle.INSTANCE.getApplication();
    }

    public static boolean isSameText(CharSequence charSequence, CharSequence charSequence2) {
        return StringUtils.sameText(charSequence, charSequence2);
    }

    public static String getVersion() {
        return VersionInfo.getVersionName();
    }

    public static Logger getUtils() {
        return Logger.getLogger("Utils");
    }

}
