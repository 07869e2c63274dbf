/*
 * Rounds a float to two decimals by formatting it as text and parsing that text back, through one
 * shared instance.
 */
package StringTable.common.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class DecimalRounder {
    public static final DecimalRounder INSTANCE;

    static {
        DecimalRounder decimalRounder = new DecimalRounder();
        INSTANCE = decimalRounder;
    }

    /* rounds half up to at most two decimal places */
    public final float round(float f) {
        // Locale.US symbols make the decimal separator a dot, so Float.parseFloat can read the
        // text in any default locale. "#.##" drops trailing zeros, so 2.5 formats as "2.5".
        DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        // The float is widened to a double before formatting. A value such as 1.005f is stored
        // slightly below 1.005, so it rounds to 1.0 rather than 1.01.
        String format = decimalFormat.format(Float.valueOf(f));
        return Float.parseFloat(format);
    }
}
