/*
 * Formats the current time with a pattern supplied by the caller, and names today's weekday in
 * English, both through one shared instance.
 */
package StringTable.common.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateUtil {
    public static final DateUtil INSTANCE;

    static {
        DateUtil dateUtil = new DateUtil();
        INSTANCE = dateUtil;
    }

    @SuppressLint({"SimpleDateFormat"})
    public final String formatNow(String str) {
        Date date = new Date();
        // A new SimpleDateFormat is built on each call with the default locale. An invalid pattern
        // makes the constructor throw IllegalArgumentException.
        String format = new SimpleDateFormat(str).format(date);
        return format;
    }

    public final String getWeekdayName() {
        String[] strArr = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        // Calendar field 7 is DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, so
        // subtracting 1 gives indexes 0 to 6. For example, Wednesday is 4, which gives index 3.
        int i = Calendar.getInstance().get(7) - 1;
        if (i < 0) {
            i = 0;
        }
        return strArr[i];
    }
}
