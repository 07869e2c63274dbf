package app.shield.sdk.device;

import android.content.pm.PackageManager;

import sdk.base.app.AppContext;

/** Facts about the device that the SDKs ask for. */
public final class DeviceChecker {
    private DeviceChecker() {
    }

    /** Whether Google Play services is installed. */
    public static boolean isGmsAvailable() {
        try {
            AppContext.getContext().getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
