package app.util;

import java.io.File;
import java.io.IOException;

/** File helpers: deleting, naming, reading and writing files. */
public final class FileHelper {
    private FileHelper() {
    }

    /** Deletes the file, or the directory with everything in it; a missing file is no error. */
    public static void delete(File file) throws IOException {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (!file.delete() && file.exists()) {
            throw new IOException("cannot delete " + file);
        }
    }

    public static void deleteRecursive(File file) throws IOException {
        delete(file);
    }

    /** The name without its extension (the part before the last '.'). */
    public static String baseName(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readText(File file) {
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeBytes(byte[] data, File file) throws IOException {
        java.nio.file.Files.write(file.toPath(), data);
    }
}
