package StringTable.transfer.task;

/** One file download: where it comes from and where it is written. */
public final class DownloadTask {
    private final String url;
    private final String targetFilePath;
    private volatile boolean cancelled;

    public DownloadTask(String url, String targetFilePath) {
        this.url = url;
        this.targetFilePath = targetFilePath;
    }

    public String getUrl() {
        return url;
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
