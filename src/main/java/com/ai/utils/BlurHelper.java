package com.ai.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap for the preview's placeholder: scales it down, runs a three-pass box blur of the
 * given radius (an approximation of a Gaussian blur) and returns the blurred copy.
 */
public final class BlurHelper {
    private static final int SCALE = 4;

    private BlurHelper() {
    }

    /** Returns null for a missing or recycled bitmap; recycles the input when asked to. */
    public static Bitmap blur(Context context, Bitmap source, int radius, boolean recycleSource) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int r = Math.max(1, Math.min(radius, 25) / 2);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, r, true);
            boxBlur(buffer, pixels, width, height, r, false);
        }
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        if (recycleSource && small != source) {
            source.recycle();
        }
        return small;
    }

    /** One box-blur pass along rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                int c = src[index(line, clamp(i, length), width, horizontal)];
                a += c >>> 24; red += (c >> 16) & 0xff; green += (c >> 8) & 0xff; blue += c & 0xff;
            }
            int size = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                dst[index(line, i, width, horizontal)] = ((a / size) << 24) | ((red / size) << 16) | ((green / size) << 8) | (blue / size);
                int out = src[index(line, clamp(i - r, length), width, horizontal)];
                int in = src[index(line, clamp(i + r + 1, length), width, horizontal)];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                blue += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
