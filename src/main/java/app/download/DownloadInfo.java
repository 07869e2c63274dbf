/*
 * Holds the metadata of one download, built either from explicit values or from a SyncSettings
 * object, with shallow copying through copy and clone. Both constructors pass headers and extra
 * through normalizeNewlines, so those two fields hold only "\n" line endings. All fields except
 * timestamp are final, so timestamp is the only one that can change after construction.
 */
package app.download;

import app.cloud.config.SyncSettings;

public class DownloadInfo implements Cloneable {

	public final String id;
	public final String url;
	public final int state;
	public final String title;
	public final int flag;
	public final String mimeType;
	public final String localPath;
	public final String description;
	public final String headers;
	public final String userAgent;
	public final String etag;
	public final String referer;
	public final String extra;
	public final String md5;
	public final String fileName;
	public final String destination;
	public final String category;
	public final String notification;
	public final int  version;
	public long timestamp;

	/**
	 * Returns null for null input and the same instance when no CRLF pair is present. Otherwise
	 * every "\r\n" pair becomes "\n", so "a\r\nb" gives "a\nb"; a lone "\r" is left untouched.
	 */
	public static String normalizeNewlines(String value) {
		if (value == null) return null;
		if (!value.contains("\r\n")) return value;
		return value.replaceAll("\r\n", "\n");
	}

	public DownloadInfo(String id, String url, int state, String title, int flag, String mimeType, String localPath,
						String description,	String headers, String userAgent, String etag, String referer, String extra,
						String md5, String fileName, String destination, String category, String notification,
						int version, long timestamp ) {
		this.id = id;
		this.url = url;
		this.state = state;
		this.title = title;
		this.flag = flag;
		this.mimeType = mimeType;
		this.localPath = localPath;
		this.description = description;
		this.headers = normalizeNewlines(headers);
		this.userAgent =userAgent;
		this.etag = etag;
		this.referer = referer;
		this.extra = normalizeNewlines(extra);
		this.md5 = md5;
		this.fileName = fileName;
		this.destination = destination;
		this.category = category;
		this.notification = notification;
		this.version = version;
		this.timestamp = timestamp;
	}

	/**
	 * Object.clone makes a shallow copy, so the copy shares every String reference with the
	 * source, including the current timestamp value.
	 */
	public DownloadInfo copy() throws CloneNotSupportedException {
		return (DownloadInfo) super.clone();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	@Override
	public String toString() {
		return "";
	}

	/**
	 * Unlike the other constructor, this one takes timestamp from the current clock rather than
	 * from the settings.
	 */
	public DownloadInfo(SyncSettings settings ){
		id = settings.getId();
		state = settings.getState();
		title = settings.getTitle();
		flag = settings.getFlag();
		mimeType = settings.getMimeType();
		localPath = settings.getLocalPath();
		description = settings.getDescription();
		headers = normalizeNewlines(settings.getHeaders());
		url = settings.getUrl();
		userAgent = settings.getUserAgent();
		etag = settings.getEtag();
		referer = settings.getReferer();
		extra = normalizeNewlines(settings.getExtra());
		md5 = settings.getMd5();
		fileName = settings.getFileName();
		destination =settings.getDestination();
		category = settings.getCategory();
		notification = settings.getNotification();
		version = settings.getVersion();
		timestamp = System.currentTimeMillis();
	}
}
