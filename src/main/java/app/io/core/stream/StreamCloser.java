package app.io.core.stream;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** Closes streams, ignoring errors. */
public final class StreamCloser {
    private StreamCloser() {
    }

    /** Closes the stream if there is one, ignoring errors. */
    public static void closeQuietly(Closeable stream) {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** Reads until the buffer is full; fails at an early end of the stream. */
    public static void readFully(InputStream stream, byte[] buffer) throws IOException {
        new java.io.DataInputStream(stream).readFully(buffer);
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
