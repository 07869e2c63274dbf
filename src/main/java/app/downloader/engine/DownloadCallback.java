/*
 * Declares the events the download engine sends as a download is created, waits, starts or
 * resumes, makes progress, pauses, succeeds, fails or is deleted.
 */
package app.downloader.engine;

import app.model.DownloadInfo;

/** Events of the {@link DownloadEngine}, on the engine's worker thread. */
public interface DownloadCallback {
    /**
     * Fired from enqueue on the calling thread, after the id is stored and before the first run is
     * scheduled.
     */
    void onDownloadCreate(long id);

    void onDownloadWait(DownloadInfo model);

    void onDownloadStart(long id);

    void onProgressChanged(DownloadInfo model);

    void onDownloadPaused(DownloadInfo model);

    void onDownloadResumed(DownloadInfo model);

    void onDownloadSuccess(DownloadInfo model);

    void onDownloadFailed(DownloadInfo model);

    void onDownloadDeleted(long id);
}
