package sdk.client.core.account.login;

import app.core.account.UserInfo;

/**
 * Steps of one login attempt: onPrePrepare(type) when it starts, onPrepareFinish when the
 * preparation is over, onPreLogin(type) when the account request goes out, then onLoginSuccess
 * with the signed-in user or onLoginFailed with a code and a message.
 */
public interface LoginListener {
    void onPrepareFinish();

    void onPreLogin(int type);

    void onPrePrepare(int type);

    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(int statusCode, String reason);
}
