/*
 * Reads and writes ints and strings in one private SharedPreferences file named "HXSpUtils", which
 * is fetched by name on every call. A missing int reads as 0.
 */
package StringTable.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
    public static final PrefsHelper INSTANCE;

    static {
        PrefsHelper prefsHelper = new PrefsHelper();
        INSTANCE = prefsHelper;
    }

    public final int getInt(Context context, String str) {
        return getPrefs(context).getInt(str, 0);
    }

    public final void putInt(Context context, String str, int i) {
        // apply() updates memory at once and writes to disk in the background. A following getInt
        // therefore sees the new value, but a process kill before the write may lose it.
        getPrefs(context).edit().putInt(str, i).apply();
    }

    public final void putString(Context context, String str, String str2) {
        getPrefs(context).edit().putString(str, str2).apply();
    }

    public final SharedPreferences getPrefs(Context context) {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences("HXSpUtils", 0);
        return sharedPreferences;
    }
}
