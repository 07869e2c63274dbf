package welnotia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.tortevia.wallpaperaccts.R;

/**
 * Explains why a permission is needed and sends the user to the app's system settings page to
 * grant it. The settings page is opened for result with {@link #REQUEST_CODE_SETTINGS}, so the
 * screen can retry its action when the user comes back (PreviewPictureActivity saves the picture).
 */
public final class PermissionDialogHelper {
    public static final int TYPE_STORAGE = 0;
    public static final int REQUEST_CODE_SETTINGS = 9000;

    private PermissionDialogHelper() {
    }

    /**
     * @param type         which permission: {@link #TYPE_STORAGE} (the only one so far)
     * @param message      text to show; empty takes the default text for the type
     * @param finishOnDeny whether declining also closes the activity
     */
    public static void showPermissionDialog(Activity activity, int type, String message, boolean finishOnDeny) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String text = TextUtils.isEmpty(message) ? activity.getString(R.string.feed_permission_storage) : message;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.feed_permission_title)
                .setMessage(text)
                .setPositiveButton(R.string.feed_permission_go, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                })
                .setNegativeButton(R.string.feed_permission_cancel, (dialog, which) -> {
                    if (finishOnDeny) {
                        activity.finish();
                    }
                })
                .show();
    }
}
