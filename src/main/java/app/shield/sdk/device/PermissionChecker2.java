/*
 * Checks a permission without throwing; any failure counts as denied.
 */
package app.shield.sdk.device;

import android.content.Context;
import android.content.pm.PackageManager;

/** Permission check that answers PERMISSION_DENIED instead of throwing. */
public final class PermissionChecker2 {
    private PermissionChecker2() {
    }

    public static int checkPermission(Context context, String permission) {
        try {
            return context.checkSelfPermission(permission);
        } catch (Throwable e) {
            // Covers a null context or any error thrown by the check.
            return PackageManager.PERMISSION_DENIED;
        }
    }
}
