package support.notify;

import android.app.NotificationManager;
import android.content.Context;

import app.update.entry.UpdateEntry;

/** The notification of an update download is posted under its download id; this takes it away. */
public final class UpdateNotifications {
    private UpdateNotifications() {
    }

    public static void dismiss(Context context, UpdateEntry entry) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel((int) entry.downloadId);
        }
    }
}
