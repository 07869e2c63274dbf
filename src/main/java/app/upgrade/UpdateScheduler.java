package app.upgrade;

import android.app.Application;
import android.content.Context;

import app.download.DownloadInfoStore;
import app.update.core.UpdateManager;
import app.upgrade.download.DownloadQueue;
import base.update.config.UpdateInfo;
import strings.codec.table.StringTable;

/**
 * The app's update checks, run by the update manager. At start a quiet check keeps the entries the
 * settings screen's update row reads. The manual check from that row installs a newer version when
 * its package is already downloaded, else starts its download; with nothing newer the manager tells
 * the user the app is up to date, and a failed check says so.
 */
public final class UpdateScheduler {
    private UpdateScheduler() {
    }

    /** Start-up work of the update manager, then a check that keeps what it finds without telling the user. */
    public static void init(Application app) {
        final UpdateManager manager = UpdateManager.getInstance();
        initManager(app);
        manager.updateChecker.checkUpdate(app, StringTable.get(""), (needUpload, errorCode, result) -> {
            if (needUpload) {
                UpdateManager.getPackageList(manager);
            }
        });
    }

    private static void initManager(Application app) {
        // an expired download leaves its record behind; dropping it lets the next check start over
        UpdateManager.getInstance().init(app, new UpdateInfo(c -> DownloadInfoStore.remove(c, c.getPackageName())));
    }

    public static void schedule(Context context) {
        final Application app = (Application) context.getApplicationContext();
        final UpdateManager manager = UpdateManager.getInstance();
        if (UpdateManager.getAppContext(manager) != app) {
            initManager(app);
        }
        manager.checkForUpdate(context, app.getPackageName(), entry -> {
            if (!manager.tryInstallUpdate(app, entry)) {
                DownloadQueue.getInstance(app).startDownload(entry.info.id, "Settings");
                manager.scheduleUpdate(app, entry);
            }
        }, null, new UpdateManager.NoUpdateToast(context));
    }
}
