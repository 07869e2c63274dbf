/*
 * Reads phone facts: whether READ_PHONE_STATE is granted, the SIM operator code and the device
 * serial number.
 */
package app.shield.sdk.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/** Phone facts that need the phone-state permission: SIM operator (MCC+MNC) and serial number. */
public final class PrefsReader {
    private PrefsReader() {
    }

    /**
     * A null context gives false instead of throwing.
     */
    public static boolean canReadPhoneState(Context context) {
        return context != null
                && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getSimOperator(Context context) {
        // Null when the telephony service is not available; the context must be non-null.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getSimOperator();
    }

    @SuppressWarnings("MissingPermission")
    public static String getSerialNumber(Context context) {
        try {
            // The context is not used; without the permission, Build.getSerial throws a
            // SecurityException, which is a RuntimeException and gives null here.
            return Build.getSerial();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
