/*
 * Static helpers over one private SharedPreferences file, opened through the app-wide context on
 * every call. Number reads go through getAll, so a value stored as either an int or a long can be
 * read by both getters. Writes use apply, except the channel, which commits. Id and channel
 * setters ignore null or empty input and keep the earlier value.
 */
package sdk.core.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sdk.base.app.AppContext;

/**
 * The SDK's own preference container (one file): values that the push, config and migration code
 * share. Named slots (device id, app ids, channel, key list, installed list) sit under fixed keys.
 */
public final class PrefCacheManager {
    public static final String FILE = "sdk_pref_cache";
    static final String KEY_DEVICE_ID = "device_id";
    static final String KEY_LIB_APP_ID = "lib_app_id";
    static final String KEY_APP_ID = "app_id";
    static final String KEY_CHANNEL = "channel";
    static final String KEY_KEY_LIST = "key_list";
    static final String KEY_INSTALLED = "installed_list";
    static final String KEY_LEGACY = "legacy_value";
    static final String KEY_FLAG = "session_flag";
    static final String KEY_SNAPSHOT = "snapshot";
    static final String KEY_SNAPSHOT_A = "snapshot_a";
    static final String KEY_SNAPSHOT_B = "snapshot_b";
    /**
     * Separator of the stored lists; an entry that contains it comes back as two entries on the
     * next read.
     */
    static final String SEP = "\n";

    private PrefCacheManager() {
    }

    /**
     * No instance is kept here; Android caches the SharedPreferences object per file name, so
     * repeated calls reuse the same object.
     */
    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** An int setting stored as a number (int or long); the default when absent or not a number. */
    public static int getInt(String key, long def) {
        // Reading through getAll instead of getInt avoids a ClassCastException when the key was
        // written by putLong. For example, a stored long 5000000000 comes back truncated to
        // 705032704, and (int) def truncates the default the same way.
        Object value = prefs().getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return (int) def;
    }

    /**
     * Same type-tolerant read as getInt, with a stored int widened to long.
     */
    public static long getLong2(String key, long def) {
        Object value = prefs().getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return def;
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    /** Stores the device id when one is given and returns the stored one. */
    public static String getDeviceId(String deviceId) {
        // Null or empty input only reads the stored id, and "" comes back when none was ever
        // stored. Because apply updates the in-memory map at once, the read right after a store
        // already returns the new id.
        if (!TextUtils.isEmpty(deviceId)) {
            putString(KEY_DEVICE_ID, deviceId);
        }
        return prefs().getString(KEY_DEVICE_ID, "");
    }

    public static void putNonEmptyKey(String libAppId) {
        if (!TextUtils.isEmpty(libAppId)) {
            putString(KEY_LIB_APP_ID, libAppId);
        }
    }

    public static void putNonEmpty(String appId) {
        if (!TextUtils.isEmpty(appId)) {
            putString(KEY_APP_ID, appId);
        }
    }

    /** Stores the channel at once (commit). */
    public static void putNonEmptySync(String channel) {
        // Unlike the other setters, commit writes to disk synchronously and blocks the calling
        // thread until the write ends.
        if (!TextUtils.isEmpty(channel)) {
            prefs().edit().putString(KEY_CHANNEL, channel).commit();
        }
    }

    /** Adds the value to the key list if it is not there yet. */
    public static void addToKeyList(String value) {
        // Values are compared by exact string; a duplicate is skipped, and entries keep the order
        // in which they were first added.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        List<String> list = readList(KEY_KEY_LIST);
        if (!list.contains(value)) {
            list.add(value);
            writeList(KEY_KEY_LIST, list);
        }
    }

    /**
     * All three values go into one editor, so they are applied together.
     */
    public static void saveSnapshot(String json, long first, long second) {
        prefs().edit().putString(KEY_SNAPSHOT, json).putLong(KEY_SNAPSHOT_A, first).putLong(KEY_SNAPSHOT_B, second).apply();
    }

    public static void putList(List<String> list) {
        writeList(KEY_INSTALLED, list);
    }

    public static List<String> getInstalledList() {
        return readList(KEY_INSTALLED);
    }

    public static void putLegacyValue(String value) {
        putString(KEY_LEGACY, value);
    }

    public static void setFlagValue(boolean flag) {
        prefs().edit().putBoolean(KEY_FLAG, flag).apply();
    }

    private static List<String> readList(String key) {
        // An empty stored string gives an empty list, not the one empty entry that "".split would
        // give.
        String raw = prefs().getString(key, "");
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(raw)) {
            list.addAll(Arrays.asList(raw.split(SEP)));
        }
        return list;
    }

    private static void writeList(String key, List<String> list) {
        // For example, [a, b] is stored as "a\nb". An empty list is stored as "", which readList
        // turns back into an empty list.
        prefs().edit().putString(key, TextUtils.join(SEP, list)).apply();
    }
}
