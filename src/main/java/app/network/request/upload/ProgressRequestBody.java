/*
 * Wraps a multipart body so that uploading it reports progress. contentLength and contentType
 * delegate to the wrapped body. writeTo streams that body through a counting sink, which calls the
 * listener after each chunk with the running byte count and the total. The static accessors let
 * that anonymous sink read and update the shared bytesWritten counter.
 */
package app.network.request.upload;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class ProgressRequestBody extends RequestBody {
    public final MultipartBody body;
    public final Function2<Long, Long, Unit> listener;
    /**
     * Running count for the current writeTo call; it is reset there, so a repeated write starts
     * again from zero.
     */
    public long bytesWritten;

    public ProgressRequestBody(MultipartBody requestBody, Function2<? super Long, ? super Long, Unit> listener) {
        super();
        this.body = requestBody;
        this.listener = (Function2<Long, Long, Unit>) listener;
    }

    public static final Function2 getListener(ProgressRequestBody progressRequestBody) {
        return progressRequestBody.listener;
    }

    public static final void setBytesWritten(ProgressRequestBody progressRequestBody, long bytesWritten) {
        progressRequestBody.bytesWritten = bytesWritten;
    }

    public static final long getBytesWritten(ProgressRequestBody progressRequestBody) {
        return progressRequestBody.bytesWritten;
    }

    @Override
    public long contentLength() throws IOException {
        return this.body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once up front; it is -1 when the wrapped body cannot tell its length, and that
        // value reaches the listener unchanged.
        final long contentLength = this.contentLength();
        this.bytesWritten = 0L;
        // Counts the bytes passing through and reports them with the total length to the listener.
        BufferedSink progressUpdater = Okio.buffer(new ForwardingSink(sink) {
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                ProgressRequestBody requestBody = ProgressRequestBody.this;
                // Counted before forwarding; for example, chunks of 8192 and 1000 bytes give
                // listener calls (8192, total) and then (9192, total).
                ProgressRequestBody.setBytesWritten(requestBody, ProgressRequestBody.getBytesWritten(requestBody) + byteCount);
                Function2 listener = ProgressRequestBody.getListener(ProgressRequestBody.this);
                // The constructor accepts null, so a null listener just turns reporting off.
                if (listener != null) {
                    listener.invoke(ProgressRequestBody.getBytesWritten(ProgressRequestBody.this), contentLength);
                }

                super.write(source, byteCount);
            }
        });
        this.body.writeTo(progressUpdater);
        // The buffered wrapper may still hold the last bytes the body wrote; without this flush
        // they would never reach the sink or be counted.
        progressUpdater.flush();
    }
}
