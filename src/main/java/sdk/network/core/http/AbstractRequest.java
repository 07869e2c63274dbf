package sdk.network.core.http;

import sdk.network.core.http.api.HttpRequestBuilder;
import sdk.network.core.http.api.HttpRequestModel;

/** A request whose body is of type T (OkHttp's RequestBody for {@link OkHttpRequest}). */
public abstract class AbstractRequest<T> implements HttpRequestModel {
    @Override
    public abstract HttpRequestBuilder<T> newBuilder();

    @Override
    public abstract void execute();
}
