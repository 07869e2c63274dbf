package wallpaper.app.util.common;

import android.content.Context;

/** Converts density-independent pixels to screen pixels. */
public final class DensityUtil {
    private DensityUtil() {
    }

    /** Rounds to the nearest pixel, e.g. 10 dp at density 3 gives 30. */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }
}
