package StringTable.common.storage.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import sdk.base.app.AppContext;

/** Where the app writes files it keeps for the user. */
public final class FileUriHelper {
    private FileUriHelper() {
    }

    /**
     * A new file path in the app's folder under the shared Pictures directory, named by the current
     * time with the given suffix (e.g. ".jpg"); null when that folder cannot be created.
     */
    public static String createFilePath(String suffix) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        Context context = AppContext.getContext();
        String folder = context != null ? context.getPackageName() : "wallpaper";
        File dir = new File(pictures, folder);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, System.currentTimeMillis() + suffix).getAbsolutePath();
    }

    /** The app's cache folder (the share card writes its picture there). */
    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getPath();
    }

    /** A content URI for one of the app's files, through its FileProvider (for RequestInput). */
    public static android.net.Uri getUri(Context context, File file) {
        return androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
