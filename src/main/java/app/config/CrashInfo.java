package app.config;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.backup.CacheBackup;

/**
 * One crash report with what the process that stores and sends it needs to know: where it goes,
 * which app and version it is from, and its kind (the report tag). The report itself travels as a
 * file (see CacheBackup.writeToParcel).
 */
public class CrashInfo implements Parcelable {
    public String serverUrl;
    public String appId;
    public String reportTag;
    public String versionName;
    public String versionCode;
    public Bundle customData;
    public String customTags;
    public String sessionId;
    public String channelId;
    public CacheBackup report;

    public CrashInfo() {
    }

    protected CrashInfo(Parcel in) {
        serverUrl = in.readString();
        appId = in.readString();
        reportTag = in.readString();
        versionName = in.readString();
        versionCode = in.readString();
        customData = in.readBundle(getClass().getClassLoader());
        customTags = in.readString();
        sessionId = in.readString();
        channelId = in.readString();
        report = in.readParcelable(CacheBackup.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverUrl);
        dest.writeString(appId);
        dest.writeString(reportTag);
        dest.writeString(versionName);
        dest.writeString(versionCode);
        dest.writeBundle(customData);
        dest.writeString(customTags);
        dest.writeString(sessionId);
        dest.writeString(channelId);
        dest.writeParcelable(report, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CrashInfo> CREATOR = new Creator<CrashInfo>() {
        @Override
        public CrashInfo createFromParcel(Parcel in) {
            return new CrashInfo(in);
        }

        @Override
        public CrashInfo[] newArray(int size) {
            return new CrashInfo[size];
        }
    };
}
