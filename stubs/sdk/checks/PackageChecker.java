// Stand-in for the QQ open SDK's package check (checks.PackageChecker), not on Maven Central:
// a package matches when it is installed on the device.
package checks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class PackageChecker {
    private PackageChecker() {
    }

    public static boolean matches(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
