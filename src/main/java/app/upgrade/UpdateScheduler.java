package app.upgrade;

import android.app.Application;
import android.content.Context;

import app.download.DownloadInfoStore;
import app.update.core.UpdateManager;
import app.upgrade.download.DownloadQueue;
import base.update.config.UpdateInfo;

/**
 * Manual update check from the settings screen, run by the update manager: a newer version is
 * installed when its package is already downloaded, else its download starts; with nothing newer
 * the manager tells the user the app is up to date, and a failed check says so.
 */
public final class UpdateScheduler {
    private UpdateScheduler() {
    }

    public static void schedule(Context context) {
        final Application app = (Application) context.getApplicationContext();
        final UpdateManager manager = UpdateManager.getInstance();
        if (UpdateManager.getAppContext(manager) != app) {
            // an expired download leaves its record behind; dropping it lets the next check start over
            manager.init(app, new UpdateInfo(c -> DownloadInfoStore.remove(c, c.getPackageName())));
        }
        manager.checkForUpdate(context, app.getPackageName(), entry -> {
            if (!manager.tryInstallUpdate(app, entry)) {
                DownloadQueue.getInstance(app).startDownload(entry.info.id, "Settings");
                manager.scheduleUpdate(app, entry);
            }
        }, null, new UpdateManager.NoUpdateToast(context));
    }
}
