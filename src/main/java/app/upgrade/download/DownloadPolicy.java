package app.upgrade.download;

import android.content.Context;
import android.text.TextUtils;

import app.download.DownloadInfo;

/** Whether a stored update record may be downloaded at all: it needs an address to fetch. */
public final class DownloadPolicy {
    private static DownloadPolicy instance;

    public static final class Condition {
        final String url;

        Condition(String url) {
            this.url = url;
        }
    }

    public static Condition conditionOf(DownloadInfo info) {
        return new Condition(info.url);
    }

    public static synchronized DownloadPolicy getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadPolicy();
        }
        return instance;
    }

    public boolean isAllowed(Condition condition) {
        return !TextUtils.isEmpty(condition.url);
    }
}
