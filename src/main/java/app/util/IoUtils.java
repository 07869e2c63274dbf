/*
 * Small stream and file helpers plus MD5 hex digests: copy and copyFile move bytes through an 8 KB
 * buffer, closeQuietly swallows close errors, and each digest method returns null rather than
 * throwing when hashing or reading fails.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Stream copies, quiet closes and MD5 digests (hex) used by the crash reports. */
public final class IoUtils {
    private IoUtils() {
    }

    /** Copies everything; a read or write error ends the copy early. The source is closed. */
    public static void copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            int n;
            // read gives -1 only at end of stream, and just the n bytes read are written, so a
            // short last read is not padded.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException ignored) {
        } finally {
            // Only the input is closed; the caller still owns out and must flush and close it.
            closeQuietly(in);
        }
    }

    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    public static void deleteRecursively(File file) throws IOException {
        FileHelper.delete(file);
    }

    public static void copyFile(File from, File to) throws IOException {
        // Both streams close in reverse order, so the input closes before the output; a failure
        // while opening, copying or closing propagates as IOException.
        try (OutputStream out = new FileOutputStream(to); InputStream in = new FileInputStream(from)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    public static String digestBytes(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // %02x keeps the leading zero of each byte, so a byte 0x0a gives "0a" and not "a",
                // and a successful digest is always 32 lowercase hex characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String digestString(String text) {
        return digestBytes(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String digestFile(File file) {
        try {
            return digestBytes(java.nio.file.Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return null;
        }
    }
}
