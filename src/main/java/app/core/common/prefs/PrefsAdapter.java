package app.core.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's default preferences file, opened once at init. */
public final class PrefsAdapter {
    private static SharedPreferences prefs;

    private PrefsAdapter() {
    }

    public static void init(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
