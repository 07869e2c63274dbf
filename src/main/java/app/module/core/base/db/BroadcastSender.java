/*
 * Sends a broadcast for a given action to this app only, and also acts as a receiver that ignores
 * anything it receives.
 */
package app.module.core.base.db;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadcastSender extends BroadcastReceiver {
    public static void send(Context context, String action) {
        // A missing context means nothing is sent and no error is raised.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(action);
        // Setting the package limits delivery to receivers inside this same app.
        intent.setPackage(context.getPackageName());

        // Send failures are swallowed, so callers never see an exception from this method.
        try {
            context.sendBroadcast(intent);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
