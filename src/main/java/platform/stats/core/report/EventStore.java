package platform.stats.core.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import sdk.analytics.client.util.SettingsCache;

/**
 * Request counts of the stats uploader: each finished request URL is counted on the uploader's thread and
 * the counts are written to prefs when the worker syncs the store.
 */
public final class EventStore {
    private static final Map<String, Integer> COUNTS = new HashMap<>();
    private static Context context;

    private EventStore() {
    }

    public static synchronized void init(Context appContext, Looper looper) {
        context = appContext;
    }

    public static synchronized void enqueueCount(String url) {
        Integer count = COUNTS.get(url);
        COUNTS.put(url, count == null ? 1 : count + 1);
    }

    public static synchronized void sync() {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("stats_request_counts", Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Integer> entry : COUNTS.entrySet()) {
            editor.putInt(String.valueOf(entry.getKey()), entry.getValue());
        }
        editor.apply();
        SettingsCache.setLastSyncTime(System.currentTimeMillis());
    }
}
