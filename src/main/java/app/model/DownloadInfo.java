package app.model;

/** One download of the {@link app.downloader.engine.DownloadEngine}, as its callbacks report it. */
public class DownloadInfo {
    public long id;
    public String url;
    public String title;
    public String mimeType;
    /** android.app.DownloadManager status codes: 1 pending, 2 running, 4 paused, 8 done, 16 failed. */
    public int status;
    /** Why a download waits (android.app.DownloadManager PAUSED_* reasons), 0 when it does not. */
    public int waitReason;
    public long currentBytes;
    public long totalBytes = -1;
    public String filePath;
    public String errorMessage;
}
