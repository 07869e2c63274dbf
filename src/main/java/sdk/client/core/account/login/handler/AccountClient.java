package sdk.client.core.account.login.handler;

import android.content.Context;
import android.text.TextUtils;

import app.core.account.UserInfo;
import app.core.account.UserManager;
import okhttp3.RequestBody;
import sdk.account.lib.core.data.ApiResult;
import sdk.login.lib.account.request.AuthTaskLoader;
import sdk.login.lib.account.request.FormRequestFactory;
import sdk.login.lib.account.request.ResultInfoLoader;
import sdk.network.core.http.OkHttpRequest;
import sdk.network.core.http.api.LoginCallback;
import sdk.network.core.http.api.ResponseParser;

/**
 * The account server's sign-in requests, sent as forms (FormRequestFactory) through
 * {@link OkHttpRequest}; the answers are parsed by the login loaders and reach the callback on the
 * main thread.
 */
public class AccountClient {
    /** Request kinds of {@link #login(String, int, LoginCallback)}. */
    public static final int TYPE_CODE = 9;
    public static final int TYPE_TOKEN = 12;

    private final Context context;

    public AccountClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Code login (type 9: the code sent to the phone number kept by the code request) or token
     * login (type 12).
     */
    public void login(String code, int type, LoginCallback<UserInfo> callback) {
        RequestBody body;
        if (type == TYPE_TOKEN) {
            body = FormRequestFactory.buildTokenForm(context, code);
        } else {
            UserInfo pending = UserManager.getUserInfo();
            String phone = pending == null ? null : pending.account;
            body = FormRequestFactory.buildLoginForm(context, phone, code);
        }
        send(FormRequestFactory.getLoginUrl(context), body, new AuthTaskLoader(context, type), callback);
    }

    public void loginDefault(String account, LoginCallback<UserInfo> callback) {
        send(FormRequestFactory.getLoginUrl(context),
                FormRequestFactory.buildSimpleForm(context, 1, TextUtils.isEmpty(account) ? "" : account, false),
                new AuthTaskLoader(context, 1), callback);
    }

    public void loginWithPassword(String account, String digest, LoginCallback<UserInfo> callback) {
        send(FormRequestFactory.getLoginUrl(context),
                FormRequestFactory.buildKeyedForm(context, 4, account == null ? "" : account, digest, "", false),
                new AuthTaskLoader(context, 4), callback);
    }

    public void loginWithThirdParty(String thirdPartyId, String digest, LoginCallback<UserInfo> callback) {
        send(FormRequestFactory.getLoginUrl(context),
                FormRequestFactory.buildSessionForm(context, thirdPartyId == null ? "" : thirdPartyId, digest),
                new AuthTaskLoader(context, 14), callback);
    }

    /** Asks the server to send a login code to the phone number (nationCode: country code). */
    public void requestCode(String phone, String nationCode, LoginCallback<ApiResult> callback) {
        send(FormRequestFactory.getApiUrl(context),
                FormRequestFactory.buildDatedForm(context, phone, nationCode),
                new ResultInfoLoader(context), callback);
    }

    private void send(String url, RequestBody body, ResponseParser parser, LoginCallback<?> callback) {
        OkHttpRequest request = new OkHttpRequest(context);
        request.newBuilder().setUrl(url).setMethod(17).setBody(body).setParser(parser).setCallback(callback)
                .build().execute();
    }
}
