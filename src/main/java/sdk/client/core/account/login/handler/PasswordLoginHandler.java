/*
 * Restores a login from a saved Bundle by sending an account and a digest to
 * AccountClient.loginWithPassword. restoreSession reports onPrePrepare first. If the Bundle is
 * null, it closes the prepare phase and returns without a request. Otherwise the callback maps
 * onStart to onPreLogin, saves and reports the UserInfo on success, and reports failure with a
 * fixed code. startLogin is empty, so this handler only acts through restoreSession.
 */
package sdk.client.core.account.login.handler;

import android.os.Bundle;
import strings.codec.table.StringTable;
import app.core.account.UserInfo;
import sdk.client.core.account.login.BaseLoginHandler;
import sdk.client.core.account.login.LoginHost;
import sdk.client.core.account.login.LoginListener;
import sdk.network.core.http.api.LoginCallback;

public class PasswordLoginHandler extends BaseLoginHandler {

    /**
     * Bundle key for the account name that is passed to loginWithPassword.
     */
    private static final String LOGIN_DATA_ACCOUNT = StringTable.get("");
    /**
     * Bundle key for the digest that is sent with the account.
     */
    private static final String LOGIN_DATA_DIGEST = StringTable.get("");

    public PasswordLoginHandler(LoginHost host, int type) {
        super(host, type);
    }


    @Override
    public void startLogin(final LoginListener listener) {

    }

    @Override
    public void restoreSession(Bundle data, final LoginListener listener) {
        // The listener is optional; every call to it below is guarded.
        if(listener != null) {
            listener.onPrePrepare(type);
        }

        // A null Bundle ends the flow after a matched pair of onPrePrepare and onPrepareFinish
        // calls, with no network request.
        if(data == null) {
            if(listener != null) {
                listener.onPrepareFinish();
            }
            return;
        }

        // Bundle.getString yields null for a missing key, and that null is passed on to the client
        // as it is.
        String account = data.getString(LOGIN_DATA_ACCOUNT);

        AccountClient client = new AccountClient(host.getContext());

        // The digest is read inline, with the same rule: an absent key sends null.
        client.loginWithPassword(account, data.getString(LOGIN_DATA_DIGEST), new LoginCallback<UserInfo>() {
            @Override
            public void onStart() {
                if(listener != null) {
                    listener.onPreLogin(type);
                }
            }

            @Override
            public void onSuccess(UserInfo data) {
                UserInfo userInfo = data;
                // The UserInfo is saved before the listener hears of it, even when no listener is
                // present.
                userInfo.save(host.getContext(), true);
                if(listener != null) {
                    // Closing the prepare phase first means onLoginSuccess arrives after
                    // onPrepareFinish.
                    listener.onPrepareFinish();
                    listener.onLoginSuccess(userInfo);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                // failures are reported with a fixed code instead of the given one
                if(listener != null) {
                    listener.onPrepareFinish();
                    // Only the code is replaced; the callback's errorMsg still reaches the
                    // listener.
                    listener.onLoginFailed(-101, errorMsg);
                }
            }


            @Override
            public void onFinish() {

            }
        });
    }
}
