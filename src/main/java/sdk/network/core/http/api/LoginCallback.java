package sdk.network.core.http.api;

/**
 * Progress of one account request: onStart, then onSuccess (the parsed answer) or onError (code and
 * message), then onFinish. The transport calls it on the main thread.
 */
public interface LoginCallback<T> {
    void onStart();

    void onSuccess(T result);

    void onError(int code, String msg);

    void onFinish();
}
