/*
 * Time-window checks: whether the package was last updated within the past 30 minutes, and whether
 * a given age in milliseconds is under one minute or under five minutes.
 */
package sdk.analytics.client.util;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class CacheFreshness {

    public static boolean isRecent(Context context) {
        long lastUpdate = PackageUtils.getLastUpdateTime(context);
        // A last-update time in the future gives a negative difference, which counts as recent.
        return System.currentTimeMillis() - lastUpdate < TimeUnit.MINUTES.toMillis(30);
    }

    public static boolean isUnderOneMinute(long TimeAgo) {
        long ageOfCache = TimeAgo;
        return ageOfCache < TimeUnit.MINUTES.toMillis(1);
    }

    public static boolean isUnderFiveMinutes(long TimeAgo) {
        long ageOfCache = TimeAgo;
        return ageOfCache < TimeUnit.MINUTES.toMillis(5);
    }
}
