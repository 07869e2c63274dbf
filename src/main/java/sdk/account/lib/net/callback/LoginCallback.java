package sdk.account.lib.net.callback;

/** Progress of an account request: onStart, then onSuccess or onError, then onFinish (main thread). */
public interface LoginCallback<T> {
    void onStart();

    void onSuccess(T result);

    void onError(int code, String msg);

    void onFinish();
}
