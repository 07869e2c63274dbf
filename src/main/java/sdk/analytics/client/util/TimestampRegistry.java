/*
 * Keeps named timestamps in a shared static map, so callers can record a moment and later ask how
 * many milliseconds have passed since it. Recording a timestamp, and a failed lookup, both call
 * cleanupIfDue. At most once every two hours, that method schedules a background pass that drops
 * entries dated in the future and entries older than six hours. The methods shown lock the class
 * object around map access.
 */
package sdk.analytics.client.util;

import engine.core.BackgroundExecutor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TimestampRegistry {
    public static long lastCleanupMillis = System.currentTimeMillis();
    public static final HashMap<String, Long> timestamps = new HashMap<>(20);

    public static HashMap getTimestamps() {
        return timestamps;
    }

    /**
     * Returns -1 for an unknown name and for a timestamp later than now, and only those misses
     * trigger cleanup. For example, a name recorded at 1000 and queried at 4500 gives 3500.
     */
    public static synchronized long getElapsed(String timeStampName) {
        String str = timeStampName;
        synchronized (TimestampRegistry.class) {
            if (timestamps.containsKey(str)) {
                long now = System.currentTimeMillis();
                long timestamp = timestamps.get(str).longValue();
                if (now >= timestamp) {
                    long elapsed = now - timestamp;
                    return elapsed;
                }
            }
            cleanupIfDue();
            return -1L;
        }
    }

    public static synchronized void cleanupIfDue() {
        // Cleanup is skipped until more than two hours have passed since lastCleanupMillis, which
        // starts at class load.
        if (System.currentTimeMillis() - lastCleanupMillis > TimeUnit.HOURS.toMillis(2)) {
            BackgroundExecutor.EXECUTOR.execute(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    long now = System.currentTimeMillis();
                    // The task runs later on another thread, so it takes the same class lock as
                    // the synchronized methods before iterating and removing entries.
                    synchronized (TimestampRegistry.class) {
                        Iterator<Map.Entry<String, Long>> it = TimestampRegistry.getTimestamps().entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, Long> next = it.next();
                            Long value = next.getValue();
                            if (value.longValue() > now) {
                                it.remove();
                            } else if (now - value.longValue() > TimeUnit.HOURS.toMillis(6)) {
                                it.remove();
                            }
                        }
                    }
                }
            });
            // The cleanup time is stamped when the task is scheduled, not when it finishes.
            lastCleanupMillis = System.currentTimeMillis();
        }
    }

    public static synchronized void recordTimestamp(String timeStampName) {
        timestamps.put(timeStampName, Long.valueOf(System.currentTimeMillis()));
        cleanupIfDue();
    }
}
