package app.main.permission.storage.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import app.common.permission.PermissionRequester;
import welnotia.PermissionDialogHelper;

/** The photo picker's storage permission answers (StoragePermissionHelper asks them). */
public final class PermissionUtils {

    /** The permission the picker checks first. */
    public String getPermissionList() {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    /** True while the permission is missing; with request set, the system dialog asks for it. */
    public boolean handleDenied(Activity activity, String permission, boolean request) {
        if (activity == null || com.ai.permission.check.util.PermissionUtils.hasPermission(activity, permission)) {
            return false;
        }
        if (request) {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, PermissionRequester.TYPE_STORAGE);
        }
        return true;
    }

    public boolean shouldShowRationale(Activity activity, String permission) {
        return activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** True when storage is granted; otherwise the app's system settings page is opened. */
    public boolean openAppSettings(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (com.ai.permission.check.util.PermissionUtils.hasPermission(activity, getPermissionList())) {
            return true;
        }
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
        return false;
    }

    public void showSettingsDialog(Activity activity) {
        PermissionDialogHelper.showPermissionDialog(activity, PermissionDialogHelper.TYPE_STORAGE, "", false);
    }
}
