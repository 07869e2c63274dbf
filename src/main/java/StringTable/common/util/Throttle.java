package StringTable.common.util;

public class Throttle {
    /**
     * This is shared by every caller, so one accepted call blocks all others for the interval.
     */
    public static long lastTime;

    public static boolean checkDefaultInterval() {
        return checkInterval(500);
    }

    /* true (and the time is recorded) only if more than j ms passed since the last accepted call */
    public static boolean checkInterval(long j) {
        long currentTimeMillis = System.currentTimeMillis();
        // Math.abs means a clock moved back by no more than j still counts as too soon.
        if (Math.abs(currentTimeMillis - lastTime) <= j) {
            return false;
        }
        lastTime = currentTimeMillis;
        return true;
    }
}
