package sdk.account.lib.core.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.core.account.UserInfo;
import app.core.data.local.error.ErrorCodeException;
import sdk.account.lib.core.data.ApiResult;
import sdk.client.core.account.login.BaseLoginHandler;
import sdk.client.core.account.login.LoginHost;
import sdk.client.core.account.login.LoginListener;
import sdk.client.core.account.login.handler.AccountClient;
import sdk.client.core.account.login.handler.CodeLoginHandler;
import sdk.client.core.account.login.handler.DefaultLoginHandler;
import sdk.client.core.account.login.handler.PasswordLoginHandler;
import sdk.client.core.account.login.handler.ThirdPartyLoginHandler;
import sdk.client.core.account.login.handler.TokenLoginHandler;
import sdk.network.core.http.api.LoginCallback;
import strings.codec.table.StringTable;

/**
 * One login of a given type for a screen: the type's handler does the sign-in; the phone type
 * also requests the code first (requestCode, then verifyCode).
 */
public class LoginManager implements LoginHost {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_PASSWORD = 1;
    public static final int TYPE_WECHAT = 2;
    public static final int TYPE_PHONE_CODE = 8;
    public static final int TYPE_TOKEN = 12;

    public static final class Factory {
        private Factory() {
        }

        /** Fails with ErrorCodeException(-1) for a type no handler serves. */
        public static LoginManager create(Activity activity, int type) throws ErrorCodeException {
            return new LoginManager(activity, type);
        }
    }

    private final Context context;
    private final int type;
    private final BaseLoginHandler handler;

    private LoginManager(Activity activity, int type) throws ErrorCodeException {
        this.context = activity.getApplicationContext();
        this.type = type;
        switch (type) {
            case TYPE_DEFAULT:
                handler = new DefaultLoginHandler(this, type);
                break;
            case TYPE_PASSWORD:
                handler = new PasswordLoginHandler(this, type);
                break;
            case TYPE_WECHAT:
                handler = new ThirdPartyLoginHandler(this, type);
                break;
            case TYPE_PHONE_CODE:
                handler = new CodeLoginHandler(this, type);
                break;
            case TYPE_TOKEN:
                handler = new TokenLoginHandler(this, type);
                break;
            default:
                throw new ErrorCodeException(-1, "unsupported login type " + type);
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void login(LoginListener listener) {
        handler.startLogin(listener);
    }

    /** Finishes the login with what the user or the other app handed back (e.g. the code). */
    public void restoreSession(Bundle data, LoginListener listener) {
        handler.restoreSession(data, listener);
    }

    /**
     * Phone type: asks for a code to params "user_name" (the phone number) with "nation_code".
     * Success hands over the pending user (account = the phone number), whose code is then
     * checked by {@link #verifyCode}.
     */
    public void requestCode(Bundle params, final LoginListener listener) {
        final String phone = params.getString("user_name");
        listener.onPrePrepare(type);
        new AccountClient(context).requestCode(phone, params.getString("nation_code"), new LoginCallback<ApiResult>() {
            @Override
            public void onStart() {
                listener.onPreLogin(type);
            }

            @Override
            public void onSuccess(ApiResult result) {
                UserInfo pending = new UserInfo();
                pending.account = phone;
                listener.onPrepareFinish();
                listener.onLoginSuccess(pending);
            }

            @Override
            public void onError(int code, String msg) {
                listener.onPrepareFinish();
                listener.onLoginFailed(code, msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /** Logs in with the code the user typed. */
    public void verifyCode(String code, LoginListener listener) {
        Bundle data = new Bundle();
        data.putString(StringTable.get(""), code);
        handler.restoreSession(data, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handler.onActivityResult(requestCode, resultCode, data);
    }
}
