package app.download;

import android.app.Application;
import android.content.Context;

import lib.download.config.BaseDownloadConfig;

/**
 * The app-wide download entry: the Application hands it the download config at start, and the
 * rest of the app asks it for the one {@link DownloadManager} (created from the config on first
 * use, then kept, since every manager registers its own listener with the engine).
 */
public final class Downloader {
    private static Application application;
    private static BaseDownloadConfig config;
    private static DownloadManager downloadManager;

    private Downloader() {
    }

    public static synchronized void init(Application app, BaseDownloadConfig downloadConfig) {
        application = app;
        config = downloadConfig;
        downloadManager = null;
    }

    public static synchronized BaseDownloadConfig getConfig() {
        return config;
    }

    public static synchronized Context getContext() {
        return application;
    }

    /** True once init ran with a config that has downloads switched on. */
    public static synchronized boolean isEnabled() {
        return config != null && application != null && config.isEnabled(application);
    }

    /** The app's download manager, or null before init. */
    public static synchronized DownloadManager getDownloadManager() {
        if (downloadManager == null && config != null) {
            downloadManager = config.createDownloadManager();
        }
        return downloadManager;
    }
}
