package sdk.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Map;

/** SharedPreferences helper with the argument order (context, file, key, default). */
public final class SharedPrefs {
    private SharedPrefs() {
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String file, String key, String def) {
        return prefs(context, file).getString(key, def);
    }

    public static int getInt(Context context, String file, String key, int def) {
        return prefs(context, file).getInt(key, def);
    }

    public static Map<String, ?> getAll(Context context, String file) {
        return prefs(context, file).getAll();
    }

    /** Writes each String, int, long and boolean value of the bundle under its key. */
    public static void putBundle(Context context, String file, Bundle bundle) {
        SharedPreferences.Editor editor = prefs(context, file).edit();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value != null) {
                editor.putString(key, String.valueOf(value));
            }
        }
        editor.apply();
    }

    /** Clears the whole file. */
    public static void remove(Context context, String file) {
        prefs(context, file).edit().clear().apply();
    }
}
