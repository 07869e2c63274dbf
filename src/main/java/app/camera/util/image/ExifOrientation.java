package app.camera.util.image;

import androidx.exifinterface.media.ExifInterface;

/**
 * Reads the rotation a JPEG's EXIF orientation tag asks for, in degrees (0 when the tag is absent
 * or the file cannot be read).
 */
public final class ExifOrientation {
    private ExifOrientation() {
    }

    public static int readRotation(String path) {
        try {
            return new ExifInterface(path).getRotationDegrees();
        } catch (Exception e) {
            return 0;
        }
    }
}
