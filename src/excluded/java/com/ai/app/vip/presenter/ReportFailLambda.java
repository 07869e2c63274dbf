package com.ai.app.vip.presenter;

import com.ai.app.vip.view.VipEquityView;
import com.ai.base.mvp.ViewProvider;
import com.ai.report.ReportApi;
import strings.codec.table.StringTable;

import app.cloud.config.SyncApi;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Reports purchase failure.
 */
public final class ReportFailLambda extends Lambda implements Function1 {
    public final /* synthetic */ IAPCommonApi.IAPCallback callback;
    public final /* synthetic */ VipEquityPresenter presenter;

    public ReportFailLambda(VipEquityPresenter presenter, IAPCommonApi.IAPCallback callback) {
        super(1);
        this.presenter = presenter;
        this.callback = callback;
    }

    public final void reportFail(String message) {
        String userId = presenter.getUserId();
        String fallback = SyncApi.instance.getString(StringTable.decode(""), StringTable.decode(""));
        String renewFlag = StringTable.decode(presenter.isRenewEnabled() ? "" : "");
        String channel = presenter.getChannel();
        String loginToken = presenter.getLoginToken();
        ReportApi.instance.report(StringTable.decode(""), null, null, null, userId, renewFlag, channel, null, null, fallback, null, loginToken, StringTable.decode(""), message, 1422, null);
        IAPCommonApi.IAPCallback callback = this.callback;
        if (callback != null) {
            callback.onResult(IAPResult.fail(StringTable.decode("")));
        }
        ViewProvider provider = presenter.getView();
        VipEquityView stateView = (VipEquityView) (provider instanceof VipEquityView ? provider : null);
        if (stateView != null) {
            stateView.showEmpty();
        }
    }

    @Override
    public Object invoke(Object obj) {
        reportFail((String) obj);
        return Unit.INSTANCE;
    }
}
