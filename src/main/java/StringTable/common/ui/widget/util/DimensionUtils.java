/*
 * Converts dp to pixels with the system display density, adding 0.5 before truncating so positive
 * values round to nearest.
 */
package StringTable.common.ui.widget.util;

import android.content.res.Resources;

public final class DimensionUtils {

    public static final int dpToPx(float dp) {
        Resources resources = Resources.getSystem();
        // At density 2.75, 8 dp gives 22.0 + 0.5 = 22.5, which truncates to 22.
        float f = (dp * resources.getDisplayMetrics().density) + 0.5f;
        return (int)f;
    }

}
