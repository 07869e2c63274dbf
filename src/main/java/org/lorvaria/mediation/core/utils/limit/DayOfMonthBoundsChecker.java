package org.lorvaria.mediation.core.utils.limit;

import java.util.Calendar;
import java.util.EnumMap;
import java.util.Map;

/**
 * Caps how often a scene may report per day: {@link #outOfBounds} counts the calls of the
 * current day of month and answers true once the scene's daily bound is used up.
 */
public final class DayOfMonthBoundsChecker {

    public enum Scene {
        AD_BLOCKING_LOG(20);

        public final int dailyBound;

        Scene(int dailyBound) {
            this.dailyBound = dailyBound;
        }
    }

    private static final Map<Scene, int[]> counters = new EnumMap<>(Scene.class);

    private DayOfMonthBoundsChecker() {
    }

    /** Counts one call; true when the scene already reached its bound today. */
    public static synchronized boolean outOfBounds(Scene scene) {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        int[] counter = counters.get(scene);
        if (counter == null || counter[0] != day) {
            counter = new int[]{day, 0};
            counters.put(scene, counter);
        }
        if (counter[1] >= scene.dailyBound) {
            return true;
        }
        counter[1]++;
        return false;
    }
}
