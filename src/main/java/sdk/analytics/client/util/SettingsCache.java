/*
 * Keeps two longs in a private prefs file opened through AppContext's context, so AppContext must
 * be initialized before any call. A missing value reads as 0. Writes use apply(), which updates
 * memory at once and the disk asynchronously.
 */
package sdk.analytics.client.util;

import android.content.Context;
import android.content.SharedPreferences;

import sdk.base.app.AppContext;

/** Stats settings kept in prefs: the app's total foreground time and the last event-store sync time. */
public final class SettingsCache {
    private static final String FILE = "stats_settings";

    private SettingsCache() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /**
     * Despite its name, this reads the active_time key.
     */
    public static long getLongDefault() {
        return prefs().getLong("active_time", 0L);
    }

    public static void setLongDefault(long value) {
        prefs().edit().putLong("active_time", value).apply();
    }

    public static long getLastSyncTime() {
        return prefs().getLong("last_sync", 0L);
    }

    public static void setLastSyncTime(long time) {
        prefs().edit().putLong("last_sync", time).apply();
    }
}
