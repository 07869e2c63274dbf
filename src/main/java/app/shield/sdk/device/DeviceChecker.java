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

    /** Build properties of the stock emulator images (generic fingerprint, goldfish/ranchu hardware, sdk product); read by NetworkUtils. */
    public static boolean isEmulator() {
        String fingerprint = String.valueOf(android.os.Build.FINGERPRINT);
        String hardware = String.valueOf(android.os.Build.HARDWARE);
        String product = String.valueOf(android.os.Build.PRODUCT);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || hardware.contains("goldfish") || hardware.contains("ranchu")
                || product.contains("sdk_gphone") || product.equals("sdk") || product.contains("emulator");
    }
}
