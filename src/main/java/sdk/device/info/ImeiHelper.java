/*
 * Reads device identifiers: the IMEI of each SIM slot, behind a phone-state permission check, and
 * the client id held by the app context.
 */
package sdk.device.info;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import app.shield.sdk.device.PrefsReader;
import sdk.base.app.AppContext;

/** Device ids: the IMEIs of the SIM slots (only with the phone-state permission) and the app's client id. */
public final class ImeiHelper {
    private ImeiHelper() {
    }

    @SuppressWarnings("MissingPermission")
    public static List<String> getImeiList(Context context) {
        // The result is null without the permission, and also when no slot gives an IMEI, so
        // callers must treat null as "none".
        if (!PrefsReader.canReadPhoneState(context)) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        List<String> imeis = new ArrayList<>();
        try {
            // A null manager yields no slots. A RuntimeException such as a SecurityException stops
            // the loop but keeps the IMEIs already read.
            for (int slot = 0; tm != null && slot < tm.getPhoneCount(); slot++) {
                String imei = tm.getImei(slot);
                if (imei != null) {
                    imeis.add(imei);
                }
            }
        } catch (RuntimeException ignored) {
        }
        return imeis.isEmpty() ? null : imeis;
    }

    /**
     * The context argument is not used.
     */
    public static String getClientId(Context context) {
        return AppContext.getClientId();
    }
}
