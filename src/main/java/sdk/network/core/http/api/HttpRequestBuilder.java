package sdk.network.core.http.api;

/** Sets up a request (url, method 34 = GET / 17 = POST, body, parser, callback) and returns it. */
public interface HttpRequestBuilder<T> {
    HttpRequestBuilder setCallback(LoginCallback callback);

    HttpRequestBuilder setBody(T body);

    HttpRequestBuilder setUrl(String url);

    HttpRequestBuilder setParser(ResponseParser parser);

    HttpRequestBuilder setMethod(int method);

    HttpRequestBuilder addInterceptor(RequestInterceptor interceptor);

    HttpRequestModel build();
}
