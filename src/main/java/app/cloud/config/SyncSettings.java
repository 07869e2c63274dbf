package app.cloud.config;

/**
 * One download entry as the cloud config syncs it (the package or file to fetch, where and how);
 * {@link app.download.DownloadInfo} is built from it. The status broadcast that lists entries
 * builds them through the constructor.
 */
public class SyncSettings {
    private final String id;
    private final String url;
    private final int state;
    private final String title;
    private final int flag;
    private final String mimeType;
    private final String localPath;
    private final String description;
    private final String headers;
    private final String userAgent;
    private final String etag;
    private final String referer;
    private final String extra;
    private final String md5;
    private final String fileName;
    private final String destination;
    private final String category;
    private final String notification;
    private final int version;

    public SyncSettings(String id, String url, int state, String title, int flag, String mimeType, String localPath,
                        String description, String headers, String userAgent, String etag, String referer,
                        String extra, String md5, String fileName, String destination, String category,
                        String notification, int version) {
        this.id = id;
        this.url = url;
        this.state = state;
        this.title = title;
        this.flag = flag;
        this.mimeType = mimeType;
        this.localPath = localPath;
        this.description = description;
        this.headers = headers;
        this.userAgent = userAgent;
        this.etag = etag;
        this.referer = referer;
        this.extra = extra;
        this.md5 = md5;
        this.fileName = fileName;
        this.destination = destination;
        this.category = category;
        this.notification = notification;
        this.version = version;
    }

    public String getId() { return id; }
    public String getUrl() { return url; }
    public int getState() { return state; }
    public String getTitle() { return title; }
    public int getFlag() { return flag; }
    public String getMimeType() { return mimeType; }
    public String getLocalPath() { return localPath; }
    public String getDescription() { return description; }
    public String getHeaders() { return headers; }
    public String getUserAgent() { return userAgent; }
    public String getEtag() { return etag; }
    public String getReferer() { return referer; }
    public String getExtra() { return extra; }
    public String getMd5() { return md5; }
    public String getFileName() { return fileName; }
    public String getDestination() { return destination; }
    public String getCategory() { return category; }
    public String getNotification() { return notification; }
    public int getVersion() { return version; }
}
