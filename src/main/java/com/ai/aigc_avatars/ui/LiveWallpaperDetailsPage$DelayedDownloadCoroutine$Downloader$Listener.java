/*
 * Handles download callbacks for the live-wallpaper path. A success calls back into the page,
 * which opens the live wallpaper settings after a delay, and a failure shows a toast on the UI
 * thread; progress and cancel do nothing.
 */
package com.ai.aigc_avatars.ui;

import strings.StringDecoder;

import StringTable.common.download.DownloadListener;
import StringTable.transfer.task.DownloadTask;

import StringTable.common.util.SafeToast;

public final class LiveWallpaperDetailsPage$DelayedDownloadCoroutine$Downloader$Listener
        implements DownloadListener {

    public final LiveWallpaperDetailsPage page;

    public LiveWallpaperDetailsPage$DelayedDownloadCoroutine$Downloader$Listener(LiveWallpaperDetailsPage page) {
        this.page = page;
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
        // The task is not read, because the target path was already fixed by the Downloader that
        // started this download.
        LiveWallpaperDetailsPage.onLiveWallpaperReady(page);
    }
}
