package sdk.net.request;

import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import sdk.base.app.AppContext;
import sdk.net.ApiRequest;

/** A POST to one of the app's servers whose body the subclass writes itself (module name for the stats). */
public abstract class BaseRequestBody extends ApiRequest {

    public BaseRequestBody() {
        super(AppContext.getContext());
    }

    @Nullable
    public abstract MediaType contentType();

    public abstract String getModuleName();

    public abstract void writeTo(BufferedSink sink) throws IOException;

    /** Length of the body, -1 when unknown (a streamed body). */
    public long contentLength() {
        return -1;
    }

    @Override
    public RequestBody createBody() {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return BaseRequestBody.this.contentType();
            }

            @Override
            public long contentLength() {
                return BaseRequestBody.this.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BaseRequestBody.this.writeTo(sink);
            }
        };
    }
}
