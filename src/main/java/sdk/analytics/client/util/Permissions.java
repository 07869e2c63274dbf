package sdk.analytics.client.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app may send stats of each kind: it needs a context and the network permission. */
public final class Permissions {
    private Permissions() {
    }

    public static boolean checkSecondary(Context context) {
        return hasNetwork(context);
    }

    public static boolean checkTertiary(Context context) {
        return hasNetwork(context);
    }

    public static boolean checkDetailed(Context context) {
        return hasNetwork(context);
    }

    /** GrantChecker.isGranted role: whether stats of the given level may be sent. */
    public static boolean isGranted(Context context, int level) {
        return hasNetwork(context);
    }

    private static boolean hasNetwork(Context context) {
        return context != null
                && context.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED;
    }
}
