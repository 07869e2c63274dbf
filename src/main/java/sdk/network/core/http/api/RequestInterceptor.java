package sdk.network.core.http.api;

/** Sees a request before it is sent (may return a replacement) and its response (null without network). */
public interface RequestInterceptor {
    Object onRequest(Object request);

    void onResponse(Object response);
}
