package sdk.analytics.client.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Facts about the app's own installed package. */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** When the app was last installed or updated (ms since the epoch); 0 if unknown. */
    public static long getLastUpdateTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return 0L;
        }
    }
}
