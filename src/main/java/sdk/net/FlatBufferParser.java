/*
 * Base for answers that arrive as FlatBuffers. Subclasses decode the body bytes into an object,
 * and this class wraps that object, or a failure code, in an ApiResult for StatsCollector.
 */
package sdk.net;

import android.content.Context;

import java.io.IOException;
import java.nio.ByteBuffer;

import okhttp3.Response;

/** Parses a FlatBuffers answer: a non-200 status is an error code, the body goes to parse(). */
public abstract class FlatBufferParser extends HttpResponseParser<Object> {
    public final Context context;

    public FlatBufferParser(Context context) {
        this.context = context;
    }

    public abstract Object parse(ByteBuffer bb);

    @Override
    public ApiResult parser(Response response) throws IOException {
        // The status becomes the result code when it is not 200, so a 404 gives code 404 with a
        // null value.
        if (response.code() != 200 || response.body() == null) {
            return new ApiResult<>(response.code(), null);
        }
        // This read sits outside the try, so an IOException here goes up to StatsCollector, which
        // counts it as a failed attempt.
        byte[] bytes = response.body().bytes();
        try {
            return new ApiResult<>(parse(ByteBuffer.wrap(bytes)));
        } catch (RuntimeException e) {
            return new ApiResult<>(ApiResult.PARSE_ERROR, null);
        }
    }
}
