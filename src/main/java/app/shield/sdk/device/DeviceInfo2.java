package app.shield.sdk.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import androidx.core.content.pm.PackageInfoCompat;

/** Facts about an installed package (uid = the app id, version code), the app's label and the device model. */
public final class DeviceInfo2 {
    private DeviceInfo2() {
    }

    public static int getAppId(Context context, String packageName) {
        PackageInfo info = info(context, packageName);
        return info == null || info.applicationInfo == null ? -1 : info.applicationInfo.uid;
    }

    public static long getAppVersion(Context context, String packageName) {
        PackageInfo info = info(context, packageName);
        return info == null ? -1 : PackageInfoCompat.getLongVersionCode(info);
    }

    /** This app's version code (-1 when unknown). */
    public static int getVersionCode(Context context) {
        return (int) getAppVersion(context, context.getPackageName());
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** Whether this device's model is the given one (case-insensitive). */
    public static boolean matches(Context context, String modelName) {
        return modelName != null && modelName.equalsIgnoreCase(android.os.Build.MODEL);
    }

    /** When the package was first installed (ms), or -1 when it is not installed. */
    public static long getInstallTime(Context context, String packageName) {
        PackageInfo info = info(context, packageName);
        return info == null ? -1 : info.firstInstallTime;
    }

    public static boolean isInstalled(Context context, String packageName) {
        return info(context, packageName) != null;
    }

    private static PackageInfo info(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
