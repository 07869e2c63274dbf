package core.report.api;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * A crash report being put together: its settings and entries in memory, its files on disk, and
 * for each entry-name prefix a strategy for reusing a value already sent. A report is written whole
 * to a file (Java serialization) to hand it to the process that stores and sends it.
 */
public interface ReportStorage extends Serializable {

    /** Which hash keys a reused value: the error's, the content's, both together, or either. */
    enum Strategy { ERROR, CONTENT, ERROR_AND_CONTENT, ERROR_OR_CONTENT }

    FileStore getFiles();

    ReportWriter getMemoryStore();

    void setStrategy(String header, Strategy strategy);

    interface FileStore extends Serializable {
        void copyIn(@NonNull String destName, @NonNull File file) throws IOException;

        File fileFor(@NonNull String name);
    }

    interface ReportWriter extends Serializable {
        void putFile(String name, File file) throws FileNotFoundException;

        void putSetting(String key, String value);

        void putEntry(String fileName, byte[] entry);

        byte[] getEntry(String name);

        void putEntryText(String name, String text);

        void readEntry(String name, @NonNull InputStream source);
    }
}
