/*
 * Decides whether to prompt for permissions automatically and, in the app's main process only,
 * asks PermissionRequester one second later on the UI thread. The flag starts true and can be
 * changed by setAutoRequestPermission. The first successful check overrides it with the manifest
 * meta-data boolean, and permissionChecked keeps that read from happening again.
 */
package app.permission.core;

import bolts.Continuation;

import app.shield.sdk.device.DeviceIdProvider;
import sdk.base.app.AppContext;
import app.common.permission.PermissionRequester;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import bolts.Task;

public class PermissionHelper {

    public static boolean autoRequestPermission = true;

    public static boolean permissionChecked;

    public static void initPermission(boolean isMainProcess, boolean isUIProcess, String processName) {
        // delay only on main process
		delayRequestPermission(null);
    }

    public static void setAutoRequestPermission(boolean autoRequestPermission) {
        // Before the first check a manifest value still overrides this; after it, this value
        // stands.
        PermissionHelper.autoRequestPermission = autoRequestPermission;
    }

    public static void delayRequestPermission(final String processName) {
        // The main process is the one whose name equals the package name, ignoring case; the flag
        // is read only there.
        if (DeviceIdProvider.getProcessName().equalsIgnoreCase(AppContext.getContext().getPackageName())
                && isAutoRequestPermission()) {
            Task.delay(1000L).continueWith(new Continuation<Void, Object>() {
                @Override
                public Object then(Task<Void> task) throws Exception {
                    PermissionRequester.request(true);
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    public static final boolean isAutoRequestPermission() {
        if (!permissionChecked) {
            try {
                Context context = AppContext.getContext();

                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (packageInfo != null) {
                    Bundle metaData = packageInfo.applicationInfo.metaData;
                    if (metaData != null) {
                        // Using the current flag as the default keeps it unchanged when the key is
                        // absent.
                        boolean permission = metaData.getBoolean(
                                "Adjust.AutoRequestPermission", autoRequestPermission);

                        if (permission != autoRequestPermission) {
                            autoRequestPermission = permission;
                        }
                    }
                }
                // Set only after a successful lookup, so a NameNotFoundException makes the next
                // call try again.
                permissionChecked = true;
            } catch (PackageManager.NameNotFoundException e) {
                // Do nothing.
            }
        }
        return autoRequestPermission;
    }
}
