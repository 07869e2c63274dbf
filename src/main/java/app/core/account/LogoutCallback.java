package app.core.account;

/** Progress of {@link AccountManager.Companion#logout}: onStart, then onSuccess, then always onFinish. */
public interface LogoutCallback {
    void onStart();

    void onSuccess(String message);

    void onFinish();
}
