/*
 * Static helpers over Android SharedPreferences, with the file name passed on every call and every
 * file opened through prefs in MODE_PRIVATE. Typed getters go through read, so a type mismatch
 * returns the caller's default instead of throwing. Writers use apply, and lists are stored as
 * JSON array text under a single key.
 */
package sdk.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes values in a named private preferences file. A key that holds a value of
 * another type (hidden key names can share one name) reads as absent.
 */
public final class PrefsHelper {
    private PrefsHelper() {
    }

    /**
     * Looked up on each call; Android keeps one instance per file name in a process, so repeated
     * lookups return the same object.
     */
    private static SharedPreferences prefs(String file, Context context) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Only ClassCastException is caught: getInt on a key that holds a String, for example, returns
     * defValue, while other exceptions propagate.
     */
    private static <T> T read(java.util.function.Supplier<T> getter, T defValue) {
        try {
            return getter.get();
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean getBoolean(String file, Context context, String key, boolean defValue) {
        return read(() -> prefs(file, context).getBoolean(key, defValue), defValue);
    }

    public static void putBoolean(String file, Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a later get in the
        // same process already sees the value.
        prefs(file, context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String file, Context context, String key, int defValue) {
        return read(() -> prefs(file, context).getInt(key, defValue), defValue);
    }

    public static void putInt(String file, Context context, String key, int value) {
        prefs(file, context).edit().putInt(key, value).apply();
    }

    public static long getLong(String file, Context context, String key, long defValue) {
        return read(() -> prefs(file, context).getLong(key, defValue), defValue);
    }

    public static void putLong(String file, Context context, String key, long value) {
        prefs(file, context).edit().putLong(key, value).apply();
    }

    public static String getString(String file, Context context, String key, String defValue) {
        return read(() -> prefs(file, context).getString(key, defValue), defValue);
    }

    public static void putString(String file, Context context, String key, String value) {
        prefs(file, context).edit().putString(key, value).apply();
    }

    /** Every value of the file. */
    public static Map<String, ?> getAll(String file, Context context) {
        // Android's contract forbids changing the returned map, and its values have whatever types
        // were stored.
        return prefs(file, context).getAll();
    }

    /** Writes every String/int/long/boolean/float value of the bundle in one edit. */
    public static void putAll(String file, Context context, Bundle values) {
        SharedPreferences.Editor editor = prefs(file, context).edit();
        // values must not be null, and each key's value type picks the put call below.
        for (String key : values.keySet()) {
            Object value = values.get(key);
            // Types outside this list, such as a Double 1.5 or an array, are skipped without a
            // write.
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value == null) {
                // An explicit null in the bundle deletes the key.
                editor.remove(key);
            }
        }
        // A single apply makes all the bundle's writes land together.
        editor.apply();
    }

    /** Drops one key. */
    public static void remove(String file, Context context, String key) {
        prefs(file, context).edit().remove(key).apply();
    }

    /** Empties the file. */
    public static void clear(String file, Context context) {
        prefs(file, context).edit().clear().apply();
    }

    /** A list kept as a JSON array string; null when the key is absent or unreadable. */
    public static List<String> getStringList(String file, Context context, String key) {
        // A key that holds a non-String reads as null through read, like an absent key.
        String json = read(() -> prefs(file, context).getString(key, null), null);
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            List<String> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                // Items that are not strings come back as text, so 3 becomes "3".
                list.add(array.optString(i));
            }
            return list;
        } catch (JSONException e) {
            // A stored string that is not a JSON array reads as null.
            return null;
        }
    }

    public static void putStringList(String file, Context context, String key, List<String> values) {
        // A null list removes the key, since putString with null acts as remove. A list of a and b
        // is stored as the text ["a","b"].
        prefs(file, context).edit().putString(key, values == null ? null : new JSONArray(values).toString()).apply();
    }
}
