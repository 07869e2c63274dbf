/*
 * Opens the system installer on a downloaded package: install maps the path to a file-provider
 * content address and grants read access, and start, shared with FallbackInstaller, fires the view
 * intent and reports false instead of throwing.
 */
package app.update.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import app.update.entry.UpdateEntry;

/** Opens the system installer on the downloaded package through the app's file provider. */
public class PrimaryInstaller {
    static final String APK_TYPE = "application/vnd.android.package-archive";

    public boolean install(Context context, UpdateEntry entry, String path) {
        try {
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's paths; the catch turns that into false.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
            return start(context, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (RuntimeException e) {
            return false;
        }
    }

    static boolean start(Context context, Uri uri, int flags) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, APK_TYPE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags);
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
