// Stands in for Tencent Tinker's com.tencent.tinker.loader.shareutil.ShareTinkerInternals (not served by
// Maven Central): the flag test, the patch package meta (assets/package_meta.txt in the patch zip) and the
// manifest's TINKER_ID meta-data, as the real ones read them.
package com.tencent.tinker.loader.shareutil;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ShareTinkerInternals {
    public static boolean isTinkerEnabled(int flag) {
        return flag != 0;
    }

    public static Properties fastGetPatchPackageMeta(File patchFile) {
        if (patchFile == null || !patchFile.isFile()) {
            return null;
        }
        try (ZipFile zip = new ZipFile(patchFile)) {
            ZipEntry entry = zip.getEntry("assets/package_meta.txt");
            if (entry == null) {
                return null;
            }
            Properties meta = new Properties();
            try (InputStream in = zip.getInputStream(entry)) {
                meta.load(in);
            }
            return meta;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getManifestTinkerID(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object id = info.metaData == null ? null : info.metaData.get("TINKER_ID");
            return id == null ? null : String.valueOf(id);
        } catch (Exception e) {
            return null;
        }
    }
}
