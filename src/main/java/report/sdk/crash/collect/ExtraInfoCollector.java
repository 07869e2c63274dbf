/*
 * When a crash is collected, adds five string settings to the report's memory store: device model,
 * brand, SDK level, the app's version code read through the given context, and the JVM's free heap
 * bytes at that moment.
 */
package report.sdk.crash.collect;

import android.content.Context;
import android.os.Build;

import app.backup.CacheBackup;
import app.util.IoUtils;
import sdk.crash.api.CrashPlugin;

/** Puts the device and app version facts in a report. */
public class ExtraInfoCollector extends CrashPlugin {
    public final Context context;

    public ExtraInfoCollector(Context context) {
        this.context = context;
    }

    @Override
    public void collectData(CacheBackup report, Thread thread, Throwable throwable) {
        report.getMemoryStore().putSetting("model", Build.MODEL);
        report.getMemoryStore().putSetting("brand", Build.BRAND);
        report.getMemoryStore().putSetting("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        report.getMemoryStore().putSetting("version_code", String.valueOf(IoUtils.getVersionCode(context)));
        // freeMemory counts only unused space in the current heap, not memory the heap could still
        // grow into.
        report.getMemoryStore().putSetting("free_memory", String.valueOf(Runtime.getRuntime().freeMemory()));
    }
}
