/*
 * Handles download callbacks for the apply-now path. On success it passes the file it was built
 * with to the page, which sets it as the wallpaper and shows a result toast; a failure shows a
 * toast, and progress and cancel are ignored.
 */
package com.ai.aigc_avatars.ui;

import strings.StringDecoder;

import StringTable.common.download.DownloadListener;
import StringTable.transfer.task.DownloadTask;

import StringTable.common.util.SafeToast;

import java.io.File;

public final class LiveWallpaperDetailsPage$DownloadCoroutine$Listener
        implements DownloadListener {

    public final LiveWallpaperDetailsPage page;
    /**
     * The same File the download writes to, kept so that onSuccess can apply it without reading
     * the task.
     */
    public final File file;

    public LiveWallpaperDetailsPage$DownloadCoroutine$Listener(LiveWallpaperDetailsPage page, File file) {
        this.page = page;
        this.file = file;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFailure(DownloadTask task) {
        SafeToast.showOnUiThread(page, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onCancel(DownloadTask task) {
    }

    @Override
    public void onSuccess(DownloadTask task) {
        LiveWallpaperDetailsPage.onDownloadedApply(page, file);
    }
}
