/*
 * Logs in with a fixed account value through AccountClient.loginDefault and needs no saved data.
 * startLogin reports onPrePrepare and onPrepareFinish back to back, then sends the request. The
 * callback maps onStart to onPreLogin. On success it saves the UserInfo and reports it, and on
 * failure it forwards the callback's error code. Activity results and session restore are passed
 * straight to BaseLoginHandler.
 */
package sdk.client.core.account.login.handler;

import android.content.Intent;
import android.os.Bundle;
import strings.codec.table.StringTable;
import app.core.account.UserInfo;
import sdk.client.core.account.login.BaseLoginHandler;
import sdk.client.core.account.login.LoginHost;
import sdk.client.core.account.login.LoginListener;
import sdk.network.core.http.api.LoginCallback;

public class DefaultLoginHandler extends BaseLoginHandler {

    /**
     * Account value handed to loginDefault, read once from StringTable when the class loads.
     */
    private static final String LOGIN_ACCOUNT = StringTable.get("");

    public DefaultLoginHandler(LoginHost host, int type) {
        super(host, type);
    }

    @Override
    public void startLogin(final LoginListener listener) {
        // Nothing has to be read before the request, so the prepare phase opens and closes at
        // once, before the request is started.
        if(listener != null) {
            listener.onPrePrepare(type);
            listener.onPrepareFinish();
        }
        AccountClient client = new AccountClient(host.getContext());

        // The listener is captured by the anonymous callback; this is why the parameter is final.
        client.loginDefault(LOGIN_ACCOUNT, new LoginCallback<UserInfo>() {
            @Override
            public void onStart() {
                if(listener != null) {
                    listener.onPreLogin(type);
                }
            }

            @Override
            public void onSuccess(UserInfo data) {
                UserInfo userInfo = data;
                // The user is saved first, and the save happens even when no listener is set.
                userInfo.save(host.getContext(), true);
                if(listener != null) {
                    listener.onPrepareFinish();
                    listener.onLoginSuccess(userInfo);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                if(listener != null) {
                    listener.onPrepareFinish();
                    // The error code from the callback reaches the listener unchanged.
                    listener.onLoginFailed(code, errorMsg);
                }
            }


            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Only delegates to BaseLoginHandler and adds no handling of its own.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Restoring a session falls through to BaseLoginHandler; this handler reads no Bundle keys.
     */
    @Override
    public void restoreSession(Bundle data, final LoginListener listener) {
        super.restoreSession(data, listener);
    }
}
