package app.shield.sdk.device;

import android.app.Application;
import android.os.Build;

import sdk.base.app.AppContext;

/** Facts about the running process and device. */
public final class DeviceIdProvider {
    private DeviceIdProvider() {
    }

    /** The name of the current process. */
    public static String get() {
        return getProcessName();
    }

    /** The name of the current process (the package name when the system gives none, as below API 28). */
    public static String getProcessName() {
        String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        if ((name == null || name.isEmpty()) && AppContext.getContext() != null) {
            name = AppContext.getContext().getPackageName();
        }
        return name;
    }
}
