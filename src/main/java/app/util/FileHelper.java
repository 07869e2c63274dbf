package app.util;

import java.io.File;
import java.io.IOException;

/** File helpers (the tree's FileHelper role; add members as callers need them). */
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
}
