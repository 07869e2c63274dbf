/*
 * Blurs a bitmap for Glide by shrinking it by the radius with filtering and scaling it back to its
 * source size. The radius also feeds the disk cache key, equals and hashCode, so Glide treats
 * transformations with the same radius as the same.
 */
package playback;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Glide transformation that blurs the cover behind the video (scales down by the radius, then back up). */
public final class BlurTransformation extends BitmapTransformation {
    public final int radius;

    public BlurTransformation(int radius) {
        // A radius below 1 is raised to 1, which keeps the divisions valid; radius 1 leaves the
        // image unblurred.
        this.radius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // E.g. 1080x1920 with radius 8 becomes 135x240; the max keeps each side at least 1 when
        // the bitmap is smaller than the radius.
        int w = Math.max(1, toTransform.getWidth() / radius);
        int h = Math.max(1, toTransform.getHeight() / radius);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        // The result keeps the source size, not outWidth and outHeight.
        return Bitmap.createScaledBitmap(small, toTransform.getWidth(), toTransform.getHeight(), true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Class name plus radius keeps cached results of different radii apart.
        messageDigest.update(("playback.BlurTransformation" + radius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return 31 * radius + 7;
    }
}
