package app.shield.sdk.device;

import sdk.base.app.AppContext;

/** Facts about the device that the SDKs ask for. */
public final class DeviceChecker {
    private DeviceChecker() {
    }

    /** Whether Google Play services is installed. */
    public static boolean isGmsAvailable() {
        return AppChecker.isInstalled(AppContext.getContext(), "com.google.android.gms");
    }
}
