/*
 * Wraps one private SharedPreferences file opened by name. Each read returns the given default
 * when the key is absent. Each put or clear opens its own editor and applies it, so the value
 * changes in memory at once and is written to disk in the background.
 */
package app.common.core.settings;

import android.content.Context;
import android.content.SharedPreferences;

/** A named private preferences file that the ad config classes read their switches from. */
public class SettingsStore {
    public final SharedPreferences preferences;

    public SettingsStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Removes every key of this one file only; other preferences files stay untouched.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
