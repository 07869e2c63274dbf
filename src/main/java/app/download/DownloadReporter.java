package app.download;

/**
 * Listener of a {@link DownloadManager}: told about each download's life (created, waiting, started,
 * progress, paused, prepared, finished or failed). Override what you need.
 */
public interface DownloadReporter {
    default void onCreate(long downloadId) {
    }

    default void onStart(long downloadId) {
    }

    default void onWait(long downloadId, int waitReason) {
    }

    default void onProgress(long downloadId, long downloadedBytes, long totalBytes) {
    }

    default void onPaused(long downloadId) {
    }

    default void onPrepared(long downloadId, String localPath) {
    }

    default void onSuccess(long downloadId, String localPath) {
    }

    default void onFailed(long downloadId, String message) {
    }
}
