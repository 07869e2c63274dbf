package app.io.core.stream;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** Closes streams, ignoring errors. */
public final class StreamCloser {
    private StreamCloser() {
    }

    public static void closeQuietly(Closeable stream) {
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }

    public static void closeInputQuietly(InputStream stream) {
        closeQuietly(stream);
    }

    /** Closes the stream if there is one (null when it was never opened). */
    public static void closeOutput(java.io.OutputStream stream) {
        if (stream != null) {
            closeQuietly(stream);
        }
    }

    public static void closeInput(InputStream stream) {
        if (stream != null) {
            closeQuietly(stream);
        }
    }
}
