package StringTable.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The current time as text (the share picture's clock). */
public final class TimeFormatUtil {
    private TimeFormatUtil() {
    }

    /** Now, in the given SimpleDateFormat pattern (e.g. "HH:mm"). */
    public static String formatTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(currentTime()));
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
