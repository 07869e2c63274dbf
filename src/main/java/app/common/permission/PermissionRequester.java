package app.common.permission;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for the app's runtime permissions; a request made before an activity can show the system
 * dialog waits as pending until one takes it.
 */
public final class PermissionRequester {
    private static volatile boolean pending;

    private PermissionRequester() {
    }

    public static void request(boolean force) {
        if (force || !pending) {
            pending = true;
        }
    }

    /** Permission types of {@link #request(Activity, int, String)} (as PermissionDialogHelper's 0 = storage). */
    public static final int TYPE_STORAGE = 0;
    public static final int TYPE_RECORD_AUDIO = 5;

    /**
     * Shows the system permission dialog for the type (the voice
     * input); the type is also the request code of the answer. An unknown type asks nothing.
     * The message is not shown by the system dialog.
     */
    public static void request(Activity activity, int type, String message) {
        String permission;
        if (type == TYPE_RECORD_AUDIO) {
            permission = Manifest.permission.RECORD_AUDIO;
        } else if (type == TYPE_STORAGE) {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        } else {
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, type);
    }
}
