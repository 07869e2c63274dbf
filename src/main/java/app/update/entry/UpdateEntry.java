package app.update.entry;

import android.content.Context;
import android.content.pm.PackageInfo;
import androidx.core.content.pm.PackageInfoCompat;

import java.io.File;

import app.download.DownloadInfo;
import app.download.DownloadInfoStore;
import app.upgrade.download.DownloadQueue;
import sdk.base.app.AppContext;

/**
 * One found update: the stored download record of a package, its download id (-1 before any
 * download) and the downloaded file once it is there; installable when that file holds a newer
 * version than the installed one.
 */
public class UpdateEntry {
    public final DownloadInfo info;
    public final long installedVersion;
    public final long downloadId;
    public final String filePath;

    public UpdateEntry(DownloadInfo info, PackageInfo installed) {
        this.info = info;
        this.installedVersion = installed == null ? -1 : PackageInfoCompat.getLongVersionCode(installed);
        Context context = AppContext.getContext();
        this.downloadId = DownloadInfoStore.getLong(context, info.id);
        File file = DownloadQueue.getInstance(context).getDownloadedFile(info.id);
        this.filePath = file == null ? null : file.getAbsolutePath();
    }

    public boolean isDownloaded() {
        return filePath != null;
    }

    public boolean isInstallable() {
        return isDownloaded() && info.state > installedVersion;
    }
}
