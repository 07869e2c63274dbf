/*
 * Tries an image decode first and falls back to the first video frame. Any failure answers false
 * instead of throwing.
 */
package wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

/** Sets a downloaded file as the (still) system wallpaper: a picture as it is, a video by its first frame. */
public final class WallpaperUtils {
    private WallpaperUtils() {
    }

    public static boolean setWallpaper(Context context, String path) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            // decodeFile gives null for a file it cannot decode as an image, and that sends the
            // file down the video path.
            if (bitmap == null) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    bitmap = retriever.getFrameAtTime(0);
                } finally {
                    // The retriever is released even when setDataSource or the frame grab throws.
                    retriever.release();
                }
            }
            // Neither decoder produced a bitmap.
            if (bitmap == null) {
                return false;
            }
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
