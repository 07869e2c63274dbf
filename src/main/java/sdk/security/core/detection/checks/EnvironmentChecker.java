/*
 * Decides whether the app runs in a risky environment using five probes: the files-directory path,
 * the installed package list, the process UID, the lines of one file, and the runtime class of an
 * object obtained by reflection. Each probe catches its own exceptions and returns false on
 * failure, so a failing probe reports no risk.
 */
package sdk.security.core.detection.checks;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import strings.codec.table.StringTable;
import app.core.runtime.config.support.LogSinks;
import app.core.runtime.config.support.SearchPaths;

public class EnvironmentChecker {

    public boolean isEnvironmentCompromised(Context context) {
        // Short-circuit OR: the first probe that returns true skips the rest, so later probes and
        // their log lines run only when the earlier ones found nothing.
        boolean risk = checkInstallPath(context)
                || checkDuplicatePackages(context)
                || checkAbnormalUid()
                || checkSuspiciousEntries()
                || checkHookFramework();
        LogSinks.consumeWarn(StringTable.decode("") + risk);
        return risk;
    }

    // 辅助检测：安装路径检测
    public final boolean checkInstallPath(Context context) {
        try {
            String path = context.getFilesDir().getPath();
            // This is a substring match, not equality, so any entry of SearchPaths.fourthNames
            // that appears anywhere in the files-directory path counts.
            for (String fileDirItem : SearchPaths.fourthNames) {
                if (path.contains(fileDirItem)) {
                    LogSinks.consumeWarn(StringTable.decode(""));
                    return true;
                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    // 辅助检测：重复包检测（基于应用列表）
    public final boolean checkDuplicatePackages(Context context) {
        if (context == null) return false;
        try {
            String myPkg = context.getPackageName();
            int pkgCount = 0;
            // Counts the entries whose name equals this app's package name; one is the expected
            // count, and anything above one is flagged.
            List<PackageInfo> installedApps = context.getPackageManager().getInstalledPackages(0);
            for (PackageInfo app : installedApps) {
                if (myPkg.equals(app.packageName)) {
                    pkgCount++;
                }
            }
            if (pkgCount > 1) {
                LogSinks.consumeWarn(StringTable.decode(""));
                return true;
            }
        } catch (Exception ignored) {}
        return false;
    }

    // 辅助检测：异常 UID 检测（UID 不属于主用户）
    public final boolean checkAbnormalUid() {
        try {
            int uid = android.os.Process.myUid();
            // Android UIDs hold the user as uid / 100000, so any nonzero quotient means the
            // process is not running for user 0; e.g. 10123 / 100000 = 0 passes, while 1010123 /
            // 100000 = 10 is flagged.
            if (uid / 100000 != 0) {
                LogSinks.consumeWarn(StringTable.decode(""));
                return true;
            }
        } catch (Exception ignored) {}
        return false;
    }

    // 辅助检测：检查指定文件中是否包含可疑条目
    public final boolean checkSuspiciousEntries() {
        BufferedReader br = null;
        try {
            // If the file cannot be opened, the exception is swallowed and the probe reports
            // false.
            br = new BufferedReader(new FileReader(StringTable.decode("")));
            String line;
            while ((line = br.readLine()) != null) {
                for (String key : SearchPaths.fourthNames) {
                    if (line.contains(key)) {
                        LogSinks.consumeWarn(StringTable.decode("") + key);
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            // Runs on every exit, including the early return on a hit, so the reader is closed
            // whenever it was opened.
            try {
                if (br != null) br.close();
            } catch (IOException ignored) {}
        }
        return false;
    }

    // 通过反射调用指定类的方法，检查返回值的类型
    public final boolean checkHookFramework() {
        try {
            Class<?> targetClass = Class.forName(StringTable.decode(""));
            Method method = targetClass.getMethod(StringTable.decode(""), String.class);
            // Needs a public no-arg constructor; a null result makes getClass throw, which is
            // caught and gives false, as does any other reflective failure.
            Object instance = targetClass.newInstance();
            Object result = method.invoke(instance, StringTable.decode(""));
            String implName = result.getClass().getName();
            // Risk is reported when the runtime class name of the returned object differs from the
            // expected decoded name.
            if (!StringTable.decode("").equals(implName)) {
                LogSinks.consumeWarn(StringTable.decode("") + implName);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
