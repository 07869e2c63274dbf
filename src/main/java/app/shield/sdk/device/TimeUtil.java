package app.shield.sdk.device;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** The device time zone's current offset from UTC. */
public final class TimeUtil {
    private TimeUtil() {
    }

    public static long getTimeZoneOffset(TimeUnit unit) {
        return unit.convert(TimeZone.getDefault().getOffset(System.currentTimeMillis()), TimeUnit.MILLISECONDS);
    }
}
