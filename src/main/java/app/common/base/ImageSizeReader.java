/*
 * Reads an image file's pixel width and height without decoding its pixels. It returns null for a
 * blank path, a missing file, an unreadable image or any exception. It first decodes the file
 * directly, then tries a stream opened through the ContentResolver for the same file's Uri.
 */
package app.common.base;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.InputStream;

import kotlin.text.StringsKt;

public final class ImageSizeReader {

    @Nullable
    public static Size readSize(@NonNull Context context, @Nullable String path) {
        if (path == null || StringsKt.isBlank(path)) {
            return null;
        }

        try {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight and builds no bitmap. The checks
            // below therefore treat non-positive sizes as failure.
            options.inJustDecodeBounds = true;

            //  从本地文件里获取图片
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                return new Size(options.outWidth, options.outHeight);
            }

            //  通过ContentResolver读取图片
            Uri uri = Uri.fromFile(file);
            try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(inputStream, null, options);
                if (options.outWidth > 0 && options.outHeight > 0) {
                    return new Size(options.outWidth, options.outHeight);
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
