/*
 * Builds the ongoing, minimum-priority notification titled with the app's label. On Android 8.0
 * (API 26) and later it first creates the "default" channel if that channel does not exist yet.
 * The singleton holds no state, so every call builds a fresh notification.
 */
package sdk.core.app.prefs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/** The app's default notification channel and the quiet notification its background service shows. */
public final class DefaultChannelInfo {
    private static final String CHANNEL_ID = "default";
    private static DefaultChannelInfo instance;

    private DefaultChannelInfo() {
    }

    public static synchronized DefaultChannelInfo getInstance() {
        if (instance == null) {
            instance = new DefaultChannelInfo();
        }
        return instance;
    }

    public Notification buildNotification(Context context) {
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is checked first so it is created only once. A null manager skips
            // creation, and the notification is still built.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_MIN));
            }
        }
        // On devices before API 26 the channel id is ignored, so PRIORITY_MIN plays the part of
        // the channel's IMPORTANCE_MIN. setOngoing keeps the user from swiping the notification
        // away.
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(appName)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setOngoing(true)
                .build();
    }
}
