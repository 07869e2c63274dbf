/*
 * Keeps a ThemeColors and a CachedHelper in static fields, each built on first request and reused
 * for the life of the process. Also converts dp to pixels using the display density.
 */
package StringTable.common.util;

import StringTable.ui.theme.CachedHelper;
import StringTable.ui.theme.ThemeColors;
import StringTable.ui.theme.impl.CachedHelperImpl;

import android.content.Context;

import com.tortevia.wallpaperaccts.R;

public final class ThemeHelper {
    public static CachedHelper cachedHelper;
    public static ThemeColors cachedColors;
    public static final ThemeHelper INSTANCE;

    static {
        ThemeHelper themeHelper = new ThemeHelper();
        INSTANCE = themeHelper;
    }

    public final int toPx(Context context, float f) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 px.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public final ThemeColors getThemeColors(Context context) {
        if (cachedColors == null) {
            // The colors are read from the first context passed and then reused. Later calls
            // ignore their context, so a theme or configuration change does not refresh them.
            // Three of the six slots use R.color.eg.
            cachedColors = new ThemeColors(Integer.valueOf(context.getResources().getColor(android.R.color.white)), Integer.valueOf(context.getResources().getColor(R.color.eg)), Integer.valueOf(context.getResources().getColor(R.color.eg)), Integer.valueOf(context.getResources().getColor(R.color.ee)), Integer.valueOf(context.getResources().getColor(R.color.ef)), Integer.valueOf(context.getResources().getColor(R.color.eg)));
        }
        ThemeColors themeColors = cachedColors;
        return themeColors;
    }

    public final CachedHelper getCachedHelper() {
        if (cachedHelper == null) {
            // Built without a context, so it can be created before any context is at hand.
            cachedHelper = new CachedHelperImpl();
        }
        CachedHelper helper = cachedHelper;
        return helper;
    }
}
