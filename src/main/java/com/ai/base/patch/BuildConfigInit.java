package com.ai.base.patch;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import androidx.core.content.pm.PackageInfoCompat;

/** Reads the installed build's version name and code once, for the patch loader to compare against. */
public final class BuildConfigInit {
    public static String versionName;
    public static long versionCode;

    private BuildConfigInit() {
    }

    public static void initBuildConfig(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        versionName = info.versionName;
        versionCode = PackageInfoCompat.getLongVersionCode(info);
    }
}
