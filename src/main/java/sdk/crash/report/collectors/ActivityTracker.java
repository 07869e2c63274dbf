/*
 * A crash-report plugin that records Activity lifecycle events in a 50-slot ring buffer and writes
 * them into each report, oldest first. The constructor subscribes the instance to the
 * application's lifecycle callbacks. Every callback except save-instance-state appends the
 * activity's simple class name with a decoded label. currentActivity weakly tracks the most
 * recently created activity; it is finished once a report is saved and cleared when that activity
 * is destroyed. All buffer reads and writes synchronize on logLock.
 */
package sdk.crash.report.collectors;

import strings.codec.table.StringTable;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

import app.backup.CacheBackup;
import sdk.crash.api.CrashPlugin;

public class ActivityTracker extends CrashPlugin implements Application.ActivityLifecycleCallbacks {

    public static final String LOG_TAG = StringTable.decode("");
    /**
     * A weak reference, so tracking does not keep a destroyed Activity reachable.
     */
    public static WeakReference<Activity> currentActivity;

    public static final Object logLock = new Object();
    /**
     * logEntries is allocated from this value when the class is initialized.
     */
    public static int maxLogEntries = 50;
    // ring buffer of the latest lifecycle events
    public static String[] logEntries = new String[maxLogEntries];
    /**
     * The slot written next. Once the buffer has wrapped, it is also the slot of the oldest entry.
     */
    public static int logIndex = 0;

    public Application application;


    public ActivityTracker(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static void appendLog(String source, String payload) {
        String entry = source + StringTable.decode("") + payload;

        synchronized (logLock) {
            // Wraparound: after 50 writes the index reaches 50 and resets, so the 51st entry
            // overwrites slot 0.
            if (logIndex >= maxLogEntries) {
                logIndex = 0;
            }
            logEntries[logIndex] = entry;
            logIndex++;
        }
    }

    @Override
    public void collectData(CacheBackup telemetryInfo, Thread thread, Throwable throwable) {
        reportLogs(telemetryInfo);
    }

    public final void reportLogs(CacheBackup telemetryInfo) {

        synchronized (logLock) {

            StringBuilder logBuilder = new StringBuilder();

            try {
                int index = 0;

                // oldest entries first: from the write position to the end, then from the start
                for (int i = logIndex; i < maxLogEntries; i++) {
                    // Slots stay null until the buffer first fills, so gaps are skipped without
                    // using up a number.
                    if (logEntries[i] == null) continue;
                    logBuilder.append(index).append(StringTable.decode("")).append(logEntries[i]).append(StringTable.decode(""));
                    index++;
                }

                for (int i = 0; i < logIndex; i++) {
                    if (logEntries[i] == null) continue;
                    logBuilder.append(index).append(StringTable.decode("")).append(logEntries[i]).append(StringTable.decode(""));
                    index++;
                }
            } catch (Throwable throwable) {
                //does not matter still submit whatever we have collected.
            }

            //submit the logs.
            telemetryInfo.getMemoryStore().putEntryText(LOG_TAG, logBuilder.toString());
        }
    }

    @Override
    public void onReportSaved() {
        // After a report is saved, the last created activity is finished if it is still reachable,
        // and the reference is dropped.
        if (currentActivity != null) {
            Activity activity = currentActivity.get();
            if (activity != null) {
                activity.finish();
                currentActivity = null;
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        appendLog(activity.getClass().getSimpleName(), StringTable.decode(""));
        // Each new activity replaces the tracked one.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        appendLog(activity.getClass().getSimpleName(), StringTable.decode(""));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        appendLog(activity.getClass().getSimpleName(), StringTable.decode(""));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        appendLog(activity.getClass().getSimpleName(), StringTable.decode(""));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        appendLog(activity.getClass().getSimpleName(), StringTable.decode(""));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        appendLog(activity.getClass().getSimpleName(), StringTable.decode(""));

        // The reference is cleared only when the destroyed activity is the one being tracked.
        if (currentActivity != null && activity == currentActivity.get()) {
            currentActivity.clear();
            currentActivity = null;
        }
    }
}
