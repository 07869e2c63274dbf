/*
 * Saves an image from a URL to a new .jpg path. It asks FileUriHelper for the path, then passes
 * the download to FileDownloader with an ImageSaverListener that reports the outcome. A null URL
 * does nothing.
 */
package StringTable.common.util;

import StringTable.common.download.FileDownloader;
import StringTable.common.storage.file.FileUriHelper;
import sdk.base.app.AppContext;

import android.content.Context;

import com.tortevia.wallpaperaccts.R;

public final class ImageSaver {
    public static final ImageSaver INSTANCE;

    static {
        ImageSaver imageSaver = new ImageSaver();
        INSTANCE = imageSaver;
    }

    public final void saveImage(Context context, String str) {
        if(str != null) {
            // A null path becomes an empty string so that one length check covers both cases.
            // Either case shows the R.string.lo toast instead of downloading, which is the same
            // string the listener shows on failure.
            String str2 = FileUriHelper.createFilePath(".jpg");
            if(str2 == null) {
                str2 = "";
            }

            if (str2.length() == 0) {
                SafeToast.showResOnUiThread(context, R.string.lo);
            } else {
                Context context2 = AppContext.getContext();
                // The download uses the application context, while the listener
                // keeps the caller's context for its toasts.
                FileDownloader downloader = new FileDownloader(context2);
                downloader.download(str, str2, new ImageSaverListener(context));
            }
        }
    }
}
