/*
 * Housekeeping for a WebView-based app. It wipes WebView icon and storage data plus cached files,
 * adjusts the user agent on one API level, opens URIs with an optional preferred package, and
 * provides the depth-first file deletion used by the wipe.
 */
package app.browser.core.util;

import app.shield.sdk.device.AppChecker;
import strings.codec.table.StringTable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebStorage;

import java.io.File;
import java.util.Locale;

public class WebCacheUtils {

    /**
     * Each stage runs in its own try, so a failure in one does not skip the rest.
     */
    public static void clearWebData(Context context) {
        try { WebIconDatabase.getInstance().removeAllIcons(); } catch (Exception ignored) { }
        try { WebStorage.getInstance().deleteAllData(); } catch (Exception ignored) { }

        try {
            File cacheDir = context.getCacheDir();
            File appParent = null;
            if (cacheDir != null && cacheDir.exists()) {
                // The parent is captured before the cache directory is cleared, so the sibling
                // data directory can still be located afterwards.
                appParent = cacheDir.getParentFile();
                deleteRecursively(cacheDir.getAbsolutePath());
            }
            if (appParent != null && appParent.exists()) {
                File dataDir = new File(appParent, StringTable.decode(""));
                if (dataDir.exists()) {
                    File targetDir = new File(dataDir, StringTable.decode(""));
                    if (targetDir.exists()) {
                        deleteRecursively(targetDir.getAbsolutePath());
                    }
                }
            }
        } catch (Exception ignored) { }
    }

    public static void fixUserAgent(WebSettings settings) {
        // Only applies on API level 15 with a matching model; the user agent is assembled from the
        // OS release and the default locale's language.
        if (Build.VERSION.SDK_INT == 15 && Build.MODEL.contains(StringTable.decode(""))) {
            StringTable.decode("");
            StringTable.decode("");
            String release = Build.VERSION.RELEASE;
            String language = Locale.getDefault().getLanguage();
            settings.setUserAgentString(StringTable.decode("")
                    + release + StringTable.decode("") + language
                    + StringTable.decode("")
                    + StringTable.decode(""));
        }
    }

    public static boolean openUri(Context context, String s, String pkg) {
        try {
            Intent intent = new Intent(StringTable.decode(""));
            intent.setData(Uri.parse(s));
            if (!TextUtils.isEmpty(pkg)) intent.setPackage(pkg);
            // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tries pkg first, and only when AppChecker says it can be launched, then falls back to any
     * handler. Returns whether either attempt started.
     */
    public static boolean openUriPreferPackage(Context context, String s, String pkg) {
        boolean launched = false;
        if (AppChecker.canLaunch(context, pkg)) {
            launched = openUri(context, s, pkg);
        }
        if (!launched) {
            launched = openUri(context, s, "");
        }
        return launched;
    }

    /**
     * Children are visited before their parent, and an entry is deleted here only when it is not a
     * directory. Empty or missing paths return immediately.
     */
    public static void deleteRecursively(String path) {
        if (TextUtils.isEmpty(path)) return;
        File f = new File(path);
        if (!f.exists()) return;
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            for (File ch : children) {
                deleteRecursively(ch.getAbsolutePath());
            }
        }
        if (!f.isDirectory()) {
            f.delete();
        } else {
            int width = f.listFiles().length;
        }
    }
}
