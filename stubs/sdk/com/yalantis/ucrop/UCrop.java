package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop (com.yalantis.ucrop, not served by Maven Central): the picture is cut to the
 * requested aspect ratio around its centre without a crop screen, written to the destination as a
 * JPEG, and the fragment is answered as the crop screen answers (RESULT_OK with the output Uri and
 * size, or 96 with the error).
 */
public final class UCrop {
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final int RESULT_ERROR = 96;

    private final Uri source;
    private final Uri destination;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        Intent data = new Intent();
        int resultCode = Activity.RESULT_OK;
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = context.getContentResolver().openOutputStream(destination)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            int width = picture.getWidth();
            int height = picture.getHeight();
            if (options.ratioX > 0 && options.ratioY > 0) {
                // The largest centred frame of ratioX:ratioY inside the picture.
                width = Math.min(width, picture.getHeight() * options.ratioX / options.ratioY);
                height = Math.min(height, width * options.ratioY / options.ratioX);
            }
            Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                    (picture.getHeight() - height) / 2, width, height);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            data.putExtra(EXTRA_OUTPUT_URI, destination);
            data.putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, width);
            data.putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, height);
        } catch (Exception e) {
            resultCode = RESULT_ERROR;
            data.putExtra(EXTRA_ERROR, e);
        }
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    /** Crop settings; only the aspect ratio matters without a crop screen. */
    public static final class Options {
        int ratioX;
        int ratioY;

        public void withAspectRatio(float x, float y) {
            ratioX = (int) x;
            ratioY = (int) y;
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
        }

        public void setShowCropGrid(boolean show) {
        }

        public void setCircleDimmedLayer(boolean circle) {
        }

        public void setToolbarColor(int color) {
        }

        public void setStatusBarColor(int color) {
        }

        public void setActiveControlsWidgetColor(int color) {
        }
    }
}
