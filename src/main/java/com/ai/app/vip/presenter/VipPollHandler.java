/*
 * Dispatches messages posted to the given looper by their arg1 code. With code 1000, arg2 selects
 * a rights check on the presenter: 1 passes true, 2 passes false, and any other value is ignored.
 * With code 2000, the handler polls PushSettings and counts attempts in the presenter field
 * reached through access$getVipType/access$setVipType, then opens payment through
 * access$openPayment. Other codes do nothing beyond the base handler.
 */
package com.ai.app.vip.presenter;

import sdk.service.push.PushSettings;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class VipPollHandler extends Handler {

    /**
     * The presenter's private members are reached only through its access$ helpers.
     */
    public final VipEquityPresenter presenter;

    public VipPollHandler(VipEquityPresenter presenter, Looper looper) {
        super(looper);
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.arg1 == 1000) {
            int vipValue = message.arg2;
            if (vipValue == 1) {
                // The mask 2 leaves checkRights' second argument at its default, so the null
                // passed here is not used.
                VipEquityPresenter.checkRights$default(this.presenter, true, null, 2, null);
                return;
            } else if (vipValue == 2) {
                VipEquityPresenter.checkRights$default(this.presenter, false, null, 2, null);
                return;
            } else {
                return;
            }
        }
        if (message.arg1 == 2000) {
            // Re-checks every 500 ms until the status is 0 or 1 or the retry count passes 5
            if (VipEquityPresenter.access$getVipType(this.presenter) > 5) {
                VipEquityPresenter.access$openPayment(this.presenter);
                return;
            }
            VipEquityPresenter.access$setVipType(this.presenter, VipEquityPresenter.access$getVipType(this.presenter) + 1);
            int pushStatus = PushSettings.getStatus();
            if (pushStatus == 0 || pushStatus == 1) {
                VipEquityPresenter.access$openPayment(this.presenter);
            } else {
                // A new Message is obtained because the one being handled is recycled once
                // handleMessage returns.
                Message message1 = Message.obtain();
                message1.arg1 = 2000;
                this.sendMessageDelayed(message1, 500);
            }
        }
    }
}
