package support.util;

import android.content.Context;

import sdk.storage.prefs.PrefsHelper;

/** Small values of the update support code, kept in a private preferences file of their own. */
public final class Prefs {
    private static final String FILE = "support_prefs";

    private Prefs() {
    }

    public static long getLong(Context context, String key, long defValue) {
        return PrefsHelper.getLong(FILE, context, key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        PrefsHelper.putLong(FILE, context, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return PrefsHelper.getInt(FILE, context, key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        PrefsHelper.putInt(FILE, context, key, value);
    }
}
