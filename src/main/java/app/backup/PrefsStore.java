/*
 * Reads and writes values in private SharedPreferences through static helpers. Writes made with
 * commit block until they are stored. Writes made with apply return at once and persist in the
 * background, though the new value is readable in memory straight away.
 */
package app.backup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import strings.codec.table.StringTable;

public final class PrefsStore {

    /**
     * Returns 0 when no value is stored. CrashDirs.cleanupExpired treats 0 as "nothing saved".
     */
    public static long getLastReportTime(Context context) {
        return getLongPref(context, StringTable.get(""), 0);
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(StringTable.get(""), Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    public static String getStringPref(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(StringTable.get(""), Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    /**
     * Uses commit, so the value is on disk when the method returns.
     */
    @SuppressLint("ApplySharedPref")
    public static void setBoolPref(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(StringTable.get(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(StringTable.get(""), value);
        editor.commit();
    }

    /**
     * Uses apply, so this call does not wait for the disk write.
     */
    public static void putLongPref(Context context, String key, long value) {
        SharedPreferences prefs = context.getSharedPreferences(StringTable.get(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static int getCounter(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(StringTable.get(""), Context.MODE_PRIVATE);
        return prefs.getInt(StringTable.get(""), 0);
    }

    @SuppressLint("ApplySharedPref")
    public static void saveLongPrefSync(Context context, long value) {
        SharedPreferences prefs = context.getSharedPreferences(StringTable.get(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(StringTable.get(""), value);
        editor.commit();
    }

    public static void saveTimestamp(Context context, long value) {
        SharedPreferences prefs = context.getSharedPreferences(StringTable.get(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(StringTable.get(""), value);
        editor.commit();
    }

    public static void putIntPref(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(StringTable.get(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns true when no version name is stored yet, or when versionCode differs from the stored
     * code; otherwise it writes nothing and returns false. On a change, the old name and code are
     * copied to a second pair of keys. For example, stored 3 and passed 4 saves 4 and keeps 3
     * aside. A missing stored code reads as -1, so any other code counts as a change.
     */
    public static boolean updateVersionRecord(Context context, String versionName, int versionCode) {
        SharedPreferences prefs = context.getSharedPreferences(StringTable.get(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        boolean hasPrevious = false;
        String prevName = prefs.getString(StringTable.get(""), null);
        if (TextUtils.isEmpty(prevName)) {
            editor.putString(StringTable.get(""), versionName);
            editor.putInt(StringTable.get(""), versionCode);
            hasPrevious = true;
        } else {
            int prevCode = prefs.getInt(StringTable.get(""), -1);
            if (versionCode != prevCode) {
                editor.putString(StringTable.get(""), versionName);
                editor.putInt(StringTable.get(""), versionCode);
                editor.putString(StringTable.get(""), prevName);
                editor.putInt(StringTable.get(""), prevCode);
                hasPrevious = true;
            }
        }
        editor.apply();
        return hasPrevious;
    }

    /**
     * Ignores the context and always returns true.
     */
    public static boolean isEnabled(Context context) {
        return true;
    }

    /**
     * Starts from 0 when no value is stored, so the first call stores 1. The read and the write
     * are separate steps.
     */
    public static void incrementCounter(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(StringTable.get(""), Context.MODE_PRIVATE);
        int current = prefs.getInt(StringTable.get(""), 0);
        current += 1;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(StringTable.get(""), current);
        editor.apply();
    }

    /**
     * Removes a single key asynchronously through apply.
     */
    public static void clearPref(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(StringTable.get(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(StringTable.get(""));
        editor.apply();
    }

    public static long getLongPref(Context context, String key, long defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(StringTable.get(""), Context.MODE_PRIVATE);
        return prefs.getLong(key, defaultValue);
    }
}
