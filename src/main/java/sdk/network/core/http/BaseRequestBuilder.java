package sdk.network.core.http;

import java.util.ArrayList;
import java.util.List;

import sdk.network.core.http.api.HttpRequestBuilder;
import sdk.network.core.http.api.HttpRequestModel;
import sdk.network.core.http.api.LoginCallback;
import sdk.network.core.http.api.RequestInterceptor;
import sdk.network.core.http.api.ResponseParser;

/** What a request is set up with; {@link #build()} hands back the request it belongs to. */
public abstract class BaseRequestBuilder<T> implements HttpRequestBuilder<T> {
    public final HttpRequestModel request;
    public String url;
    /** 34 = GET, 17 = POST. */
    public int method = 34;
    public T body;
    public LoginCallback callback;
    public ResponseParser parser;
    public List<RequestInterceptor> interceptors = new ArrayList<>();

    public BaseRequestBuilder(HttpRequestModel request) {
        this.request = request;
    }
}
