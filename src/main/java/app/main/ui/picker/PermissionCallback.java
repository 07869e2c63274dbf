/*
 * Adapts the picture selector's permission intercept hook to StoragePermissionHelper's shared
 * instance. The check goes to hasStoragePermission, and the request goes to
 * requestStoragePermission along with the permission string given at construction.
 */
package app.main.ui.picker;

import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;

import androidx.fragment.app.Fragment;

public final class PermissionCallback implements OnPermissionsInterceptListener {
    /**
     * Passed unchanged on each request; the check never reads it.
     */
    public final String permission;

    public PermissionCallback(String permission) {
        this.permission = permission;
    }

    @Override
    public boolean hasPermissions(Fragment fragment, String[] permissions) {
        return StoragePermissionHelper.hasStoragePermission(StoragePermissionHelper.INSTANCE, permissions, fragment);
    }

    @Override
    public void requestPermission(Fragment fragment, String[] extras, OnRequestPermissionListener callback) {
        StoragePermissionHelper.requestStoragePermission(StoragePermissionHelper.INSTANCE, permission, fragment, extras, callback);
    }
}
