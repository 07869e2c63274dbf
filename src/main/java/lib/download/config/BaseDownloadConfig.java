package lib.download.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.download.DownloadManager;
import app.service.BackendNet;

/**
 * What the app tells the download library (through {@link app.download.Downloader#init}): whether
 * downloads are on, the icon shown for them, the manager that runs them, the network backend and
 * the official site address.
 */
public abstract class BaseDownloadConfig {

    public abstract boolean isEnabled(Context context);

    public abstract int getIconRes();

    public abstract Drawable getDefaultIcon(Context context);

    /** Builds the manager that runs the downloads; {@link app.download.Downloader} calls it once. */
    public abstract DownloadManager createDownloadManager();

    /** The network backend the library should use, or null for its own connections. */
    public abstract BackendNet getBackendNet();

    public abstract String getOfficialSiteUrl();
}
