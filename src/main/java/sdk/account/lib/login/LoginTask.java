package sdk.account.lib.login;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.cloud.config.SyncApi;
import sdk.account.lib.core.login.LoginManager;
import sdk.client.core.account.login.LoginListener;

/**
 * WeChat sign-in of the third-party login screen: asks WeChat (its open SDK) for an authorisation.
 * When WeChat is absent or refuses the request, the attempt ends as a failed login with the SDK's
 * own code (BaseResp.ErrCode.ERR_SENT_FAILED).
 */
public class LoginTask {
    public static final int TYPE_WECHAT = LoginManager.TYPE_WECHAT;

    private Activity activity;
    private IWXAPI api;

    public LoginTask(Activity activity) {
        this.activity = activity;
    }

    public void start(LoginListener listener) {
        if (listener == null || activity == null) {
            return;
        }
        listener.onPrePrepare(TYPE_WECHAT);
        if (api == null) {
            api = WXAPIFactory.createWXAPI(activity, SyncApi.INSTANCE.getString("wx_app_id", ""), true);
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = String.valueOf(System.currentTimeMillis());
        boolean sent = false;
        try {
            sent = api.isWXAppInstalled() && api.sendReq(req);
        } catch (Exception ignored) {
        }
        if (!sent) {
            listener.onPrepareFinish();
            listener.onLoginFailed(BaseResp.ErrCode.ERR_SENT_FAILED, "wechat auth request not sent");
        }
    }

    public void release() {
        if (api != null) {
            api.detach();
            api = null;
        }
        activity = null;
    }
}
