/*
 * Keeps two persistent counters in one preferences file: a running total, and a daily count that
 * resets when the stored last-write time falls on another calendar day. Every daily write also
 * stamps the current time, so that stamp marks the day the daily count belongs to.
 */
package sdk.core.engine.report;

import sdk.storage.prefs.PrefsHelper;
import strings.codec.table.StringTable;

import android.content.Context;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DailyCounter {

    static {
        // decoded once before the keys below; the result is not used
        StringTable.decode("");
    }

    public static final String PREFERENCE_NAME = StringTable.decode("");
    public static final String TOTAL_COUNT_KEY = StringTable.decode("");
    public static final String DAILY_COUNT_KEY = StringTable.decode("");
    public static final String LAST_TIME_KEY = StringTable.decode("");

    public static void saveTotalCount(Context context, int count) {
        PrefsHelper.putInt(PREFERENCE_NAME, context, TOTAL_COUNT_KEY, count);
    }

    /**
     * Example: a count of 5 saved yesterday, add 2: the day check fails, the count is reset to 0,
     * then 0 + 2 = 2 is stored and returned; on the same day the result is 7. With no stored time
     * the default 0 is the epoch, so the first call resets.
     */
    public static int addDailyCount(Context context, int count) {
        try {
            // keeps the ParseException handler below reachable for the compiler
            if (false) {
                throw (ParseException) null;
            }
            long currentTime = System.currentTimeMillis();
            long lastTime = loadLastTime(context);
            if (!isSameDay(new Date(lastTime), new Date(currentTime))) {
                saveDailyCount(context, 0);
            }
            int currentCount = PrefsHelper.getInt(PREFERENCE_NAME, context, DAILY_COUNT_KEY, 0);
            int newCount = currentCount + count;
            saveDailyCount(context, newCount);
            return newCount;
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static void saveLastTime(Context context, long time) {
        PrefsHelper.putLong(PREFERENCE_NAME, context, LAST_TIME_KEY, time);
    }

    /**
     * The time is written before the count, so both the reset and the final write in addDailyCount
     * re-stamp today.
     */
    public static void saveDailyCount(Context context, int count) {
        saveLastTime(context, System.currentTimeMillis());
        PrefsHelper.putInt(PREFERENCE_NAME, context, DAILY_COUNT_KEY, count);
    }

    /**
     * There is no day check here; the total only grows by count, and int addition wraps past
     * Integer.MAX_VALUE.
     */
    public static int addTotalCount(Context context, int count) {
        int currentCount = PrefsHelper.getInt(PREFERENCE_NAME, context, TOTAL_COUNT_KEY, 0);
        int newCount = currentCount + count;
        saveTotalCount(context, newCount);
        return newCount;
    }

    /**
     * Compares year and day of year in the default Calendar time zone, so swapping the two
     * arguments gives the same result.
     */
    public static boolean isSameDay(Date a, Date b) {
        Calendar calendarA = Calendar.getInstance();
        calendarA.setTime(b);
        Calendar calendarB = Calendar.getInstance();
        calendarB.setTime(a);
        return calendarB.get(Calendar.YEAR) == calendarA.get(Calendar.YEAR) &&
               (calendarB.get(Calendar.DAY_OF_YEAR) - calendarA.get(Calendar.DAY_OF_YEAR)) == 0;
    }

    public static long loadLastTime(Context context) {
        return PrefsHelper.getLong(PREFERENCE_NAME, context, LAST_TIME_KEY, 0L);
    }
}
