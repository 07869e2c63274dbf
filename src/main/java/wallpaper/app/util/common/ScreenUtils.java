package wallpaper.app.util.common;

import android.content.Context;
import android.graphics.Point;

/** Screen size in pixels. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen width in pixels without a context (for the VIP goods strip). */
    public static int width() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Width and height of the screen in pixels. */
    public static Point getScreenSize(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /** dp in pixels, as a float (for the creating page's outline). */
    public static float dp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
