package app.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import sdk.storage.prefs.PrefsHelper;

/**
 * What the last update check found. The check records the newest version code and its download
 * address in the "app_update" prefs file; an update is available when that code is above the
 * installed one.
 */
public final class UpdateHelper {
    public static final String FILE = "app_update";
    public static final String KEY_LATEST_VERSION_CODE = "latest_version_code";
    public static final String KEY_DOWNLOAD_URL = "download_url";

    public static final Companion Companion = new Companion();

    private UpdateHelper() {
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean isUpdateAvailable(Context context) {
            int latest = PrefsHelper.getInt(FILE, context, KEY_LATEST_VERSION_CODE, 0);
            return latest > installedVersionCode(context);
        }

        public String getDownloadUrl(Context context) {
            return PrefsHelper.getString(FILE, context, KEY_DOWNLOAD_URL, null);
        }

        public int installedVersionCode(Context context) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }
    }
}
