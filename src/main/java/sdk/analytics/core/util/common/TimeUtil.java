package sdk.analytics.core.util.common;

public class TimeUtil {

    /**
     * calculate elapsed time between two timestamps.
     *
     * @param older older timestamp.
     * @param newer newer timestamp.
     * @return elapsed time.
     */
    public static long elapsed(long older, long newer) {
        if (older == 0 || newer == 0) {
            return -1;
        }

        return newer - older;
    }

}
