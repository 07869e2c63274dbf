/*
 * Reads the active connection through the deprecated NetworkInfo API and maps it to a byte. Wi-Fi
 * and Ethernet are decided by transport type, and mobile by radio subtype.
 */
package sdk.base.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The current connection as a number: -1 none, 1 Wi-Fi, 2/3/4 mobile 2G/3G/4G, 8 5G, 9 Ethernet. */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    @SuppressWarnings("deprecation")
    public static byte getNetworkType(Context context) {
        // The context must be non-null, or this line throws.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            // A missing ConnectivityManager, no active network or a network that is not connected
            // all give -1.
            return -1;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_ETHERNET:
                return 9;
            case ConnectivityManager.TYPE_MOBILE:
                // Only mobile falls through to the subtype check.
                break;
            default:
                // Any other transport type also gives -1.
                return -1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 8;
            default:
                // Any subtype not listed above counts as 3; for example, NETWORK_TYPE_UMTS gives
                // 3.
                return 3;
        }
    }
}
