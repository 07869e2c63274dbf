/*
 * Handles a failure that arrives with no message: it reports a tracking event built from the
 * presenter's user id, renew flag, channel and login source plus a value read through SyncApi,
 * then fails the callback with the R.string.op text and hides the view's loading state.
 */
package com.ai.app.vip.presenter;

import app.main.ui.goods.view.GoodsView;
import StringTable.ai.base.mvp.ViewProvider;
import app.main.config.track.EventTracker;
import strings.codec.table.StringTable;

import app.cloud.config.SyncApi;

import android.content.Context;

import com.tortevia.wallpaperaccts.R;
import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Failure result lambda.
 */
public final class FailResultLambda extends Lambda implements Function0 {
    public final /* synthetic */ IAPCommonApi.IAPCallback callback;
    public final /* synthetic */ Context context;
    public final /* synthetic */ VipEquityPresenter presenter;

    public FailResultLambda(VipEquityPresenter presenter, IAPCommonApi.IAPCallback callback, Context context) {
        super(0);
        this.presenter = presenter;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public Object invoke() {
        // Returns Unit so the class fits the no-argument Function0 shape that PayApi.pay receives.
        reportFailure();
        return Unit.INSTANCE;
    }

    /**
     * Order: event first, then the callback, then the view; unlike the other failure paths the
     * view only hides loading and does not show the empty state.
     */
    public final void reportFailure() {
        String userId = presenter.getUserId();
        String fallback = SyncApi.INSTANCE.getString(StringTable.decode(""), StringTable.decode(""));
        // Which decoded flag is sent depends on whether the presenter has renewal enabled at
        // report time.
        String renewFlag = StringTable.decode(presenter.isRenewEnabled() ? "" : "");
        String channel = presenter.getChannel();
        String loginToken = presenter.getLoginSource();
        EventTracker.report(StringTable.decode(""), null, null, null, userId, renewFlag, channel, null, null, fallback, null, loginToken, StringTable.decode(""), StringTable.decode(""));
        IAPCommonApi.IAPCallback callback = this.callback;
        if (callback != null) {
            // The callback is optional; a null one only skips this step.
            callback.onResult(IAPResult.fail(context.getString(R.string.op)));
        }
        ViewProvider provider = presenter.getView();
        GoodsView stateView = (GoodsView) (provider instanceof GoodsView ? provider : null);
        if (stateView != null) {
            stateView.hideLoading();
        }
    }
}
