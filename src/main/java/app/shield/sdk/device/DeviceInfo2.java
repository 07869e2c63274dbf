package app.shield.sdk.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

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
        return info == null ? -1 : info.getLongVersionCode();
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** Whether this device's model is the given one (case-insensitive). */
    public static boolean matches(Context context, String modelName) {
        return modelName != null && modelName.equalsIgnoreCase(android.os.Build.MODEL);
    }

    private static PackageInfo info(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
