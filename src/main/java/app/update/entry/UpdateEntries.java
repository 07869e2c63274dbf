package app.update.entry;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Pair;

import app.cloud.config.StatusBroadcast;
import app.cloud.config.SyncSettings;
import app.download.DownloadInfo;

/**
 * Looks up the update record of a package among the entries the update service last sent (none
 * when nothing is offered for it).
 */
public final class UpdateEntries {
    private UpdateEntries() {
    }

    public static Pair<UpdateEntry, DownloadInfo> find(Context context, String packageName) {
        DownloadInfo info = null;
        for (SyncSettings entry : StatusBroadcast.listEntries(context)) {
            if (packageName.equals(entry.getId()) && !entry.getUrl().isEmpty()) {
                info = new DownloadInfo(entry);
            }
        }
        if (info == null) {
            return null;
        }
        PackageInfo installed;
        try {
            installed = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            installed = null;
        }
        return new Pair<>(new UpdateEntry(info, installed), info);
    }
}
