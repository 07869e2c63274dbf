package base.update.config;

import android.content.Context;

import app.download.DownloadManager;
import app.download.Downloader;
import app.update.CacheCleaner;
import app.update.entry.UpdateEntry;

/** What the app hands the update manager at init: the cache cleaner; downloads run on the app's download manager. */
public class UpdateInfo {
    private final CacheCleaner cacheCleaner;

    public UpdateInfo(CacheCleaner cacheCleaner) {
        this.cacheCleaner = cacheCleaner;
    }

    public CacheCleaner getCacheCleaner() {
        return cacheCleaner;
    }

    public DownloadManager getDownloadManager() {
        return Downloader.getDownloadManager();
    }

    /** An app's own way to install an update; true when it took care of it. The default has none. */
    public boolean tryInstall(Context context, UpdateEntry entry) {
        return false;
    }
}
