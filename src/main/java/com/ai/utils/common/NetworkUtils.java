/*
 * Reports connectivity from the ConnectivityManager's active network info: true only when that
 * info exists and is connected.
 */
package com.ai.utils.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the device has a connected network. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            // Any exception, such as from a null context, reads as no network.
            return false;
        }
    }
}
