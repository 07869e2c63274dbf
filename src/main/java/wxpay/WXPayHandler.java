package wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.cloud.config.SyncApi;

import com.pay.iap.PayListener;
import com.pay.iap.PayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The work of WeChat's pay result screen (BaseWXPayEntryActivity): hands WeChat's intent to the
 * open SDK, passes a pay result on to the pay listener the VIP page registered (success only when
 * WeChat reports errCode 0) and closes the screen.
 */
public final class WXPayHandler {
    public IWXAPI api;

    public final void handleCreate(Activity activity, Bundle savedInstanceState, IWXAPIEventHandler handler) {
        // The WeChat app id comes from the remote config.
        api = WXAPIFactory.createWXAPI(activity, SyncApi.INSTANCE.getString("wx_app_id", ""), false);
        if (!api.handleIntent(activity.getIntent(), handler)) {
            activity.finish();
        }
    }

    public final void handleNewIntent(Activity activity, Intent intent, IWXAPIEventHandler handler) {
        activity.setIntent(intent);
        if (api == null || !api.handleIntent(intent, handler)) {
            activity.finish();
        }
    }

    public final void handleReq(Activity activity, BaseReq req, IWXAPIEventHandler handler) {
        activity.finish();
    }

    public final void handleResp(Activity activity, BaseResp resp, IWXAPIEventHandler handler) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayListener listener = PayManager.Companion.getPayListener();
            if (listener != null) {
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    listener.onPaySuccess();
                } else {
                    listener.onPayFail(resp.errStr);
                }
            }
        }
        activity.finish();
    }
}
