package app.shield.sdk.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** Asks the package manager about other apps on the device (web links hand off to them). */
public final class AppChecker {
    private AppChecker() {
    }

    /** True when the package is installed. */
    public static boolean isInstalled(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when the package is installed and has a launcher entry. */
    public static boolean canLaunch(Context context, String pkg) {
        if (!isInstalled(context, pkg)) {
            return false;
        }
        return context.getPackageManager().getLaunchIntentForPackage(pkg) != null;
    }
}
