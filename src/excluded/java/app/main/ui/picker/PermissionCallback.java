package app.main.ui.picker;

import app.media.picker.core.callback.PermissionResult;
import app.media.picker.core.callback.RequestSender;

import androidx.fragment.app.Fragment;

public final class PermissionCallback implements RequestSender {
    public final String permission;

    public PermissionCallback(String permission) {
        this.permission = permission;
    }

    @Override
    public boolean hasPermission(Fragment fragment, String[] permissions) {
        return StoragePermissionHelper.hasStoragePermission(StoragePermissionHelper.INSTANCE, permissions, fragment);
    }

    @Override
    public void requestPermission(Fragment fragment, String[] extras, PermissionResult callback) {
        StoragePermissionHelper.requestStoragePermission(StoragePermissionHelper.INSTANCE, permission, fragment, extras, callback);
    }
}
