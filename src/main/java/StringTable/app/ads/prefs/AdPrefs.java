package StringTable.app.ads.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** Per-placement show records of the app's own ad placements (last show time, shown flag). */
public final class AdPrefs {
    public static final String FILE = "ad_show_prefs";
    public static final String TIME_SUFFIX = "_LAST_SHOW_TIME";
    public static final String FLAG_SUFFIX = "_SHOWN";

    private AdPrefs() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    /** Marks the placement shown and stores the show time that the request interval counts from. */
    public static void recordShow(Context context, String flagKey, String timeKey) {
        prefs(context).edit().putBoolean(flagKey, true).putLong(timeKey, System.currentTimeMillis()).apply();
    }

    /** Clears the shown flags once a show is recorded (the show times stay for the interval rule). */
    public static void clearShowState(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : prefs(context).getAll().keySet()) {
            if (key.endsWith(FLAG_SUFFIX)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }
}
