package app.update.entry;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;

import app.download.DownloadInfo;
import app.download.DownloadInfoStore;

/** Looks up the stored update record of a package (none when nothing was ever offered for it). */
public final class UpdateEntries {
    private UpdateEntries() {
    }

    public static Pair<UpdateEntry, DownloadInfo> find(Context context, String packageName) {
        DownloadInfo info = DownloadInfoStore.load(context, packageName);
        if (TextUtils.isEmpty(info.url)) {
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
