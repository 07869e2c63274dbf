/*
 * OkHttp request body whose bytes are built only when it is written. The constructor joins the
 * given keys into one key string. writeTo passes that key and the request id to
 * RequestBuilder.encodeRequest and writes the returned bytes to the sink.
 */
package sdk.mediation.core.request.protocol;

import sdk.net.request.BaseRequestBody;
import okio.BufferedSink;
import strings.codec.table.StringTable;

import java.io.IOException;

import okhttp3.MediaType;

public abstract class EncryptedRequestBody extends BaseRequestBody {

    public String key;
    public String requestId;

    public EncryptedRequestBody(String requestId, String... keys) {
        this.requestId = requestId;
        key = String.join(StringTable.decode(""), keys);
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(StringTable.decode(""));
    }

    @Override
    public String getModuleName() {
        return StringTable.decode("");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        byte[] request = RequestBuilder.encodeRequest(key, requestId);
        if (request == null) {
            // encodeRequest returns null when building or encoding fails, so the failure reaches
            // the HTTP call as an IOException rather than as an empty body.
            throw new IOException();
        }
        sink.write(request);
    }
}
