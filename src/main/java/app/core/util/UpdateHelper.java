package app.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.cloud.config.StatusBroadcast;
import app.cloud.config.SyncSettings;

/**
 * What the last update check found: the entries the update service sent, as the update manager
 * keeps them; an update is available when the app's own entry holds a version code above the
 * installed one.
 */
public final class UpdateHelper {
    public static final Companion Companion = new Companion();

    private UpdateHelper() {
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean isUpdateAvailable(Context context) {
            for (SyncSettings entry : StatusBroadcast.listEntries(context)) {
                if (context.getPackageName().equals(entry.getId()) && entry.getState() > installedVersionCode(context)) {
                    return true;
                }
            }
            return false;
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
