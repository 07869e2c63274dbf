package StringTable.common.download;

import StringTable.transfer.task.DownloadTask;

/** Hears how one {@link FileDownloader} download goes; called on the downloading thread. */
public interface DownloadListener {
    /** Percent done, 0 to 100; {@link DownloadListenerDefaults#onProgress} ignores it. */
    void onProgress(int percent);

    void onSuccess(DownloadTask task);

    void onFailure(DownloadTask task);

    void onCancel(DownloadTask task);
}
