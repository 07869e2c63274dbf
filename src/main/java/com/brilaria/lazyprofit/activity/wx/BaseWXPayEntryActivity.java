/*
 * Routes WeChat SDK traffic through one WXPayHandler. Activity creation, new intents, and the
 * SDK's request and response callbacks are each forwarded to that handler. The activity is passed
 * both as the host Activity and as the IWXAPIEventHandler. The activity keeps no state of its own
 * beyond the handler.
 */
package com.brilaria.lazyprofit.activity.wx;

import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;

import wxpay.WXPayHandler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created with the activity, so each activity instance has its own handler; being final, it
     * cannot be replaced after construction.
     */
    public final WXPayHandler payHandler = new WXPayHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payHandler.handleCreate(this, savedInstanceState, this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The base activity processes the new intent before the handler receives it.
        payHandler.handleNewIntent(this, intent, this);
    }


    @Override
    public void onReq(BaseReq baseReq) {
        Intrinsics.checkNotNullParameter(baseReq, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        payHandler.handleReq(this, baseReq, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Intrinsics.checkNotNullParameter(baseResp, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        payHandler.handleResp(this, baseResp, this);
    }
}
