package sdk.net;

import java.io.IOException;

import okhttp3.Response;

/** Turns a server answer into a result. */
public abstract class HttpResponseParser<T> {
    public abstract ApiResult parser(Response response) throws IOException;
}
