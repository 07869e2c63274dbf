package app.account.sdk.login;

import common.base.stats.report.EventReporter;
import common.base.util.LoginTracker;
import common.base.util.StringRes;
import common.base.util.ToastUtils;

import sdk.account.core.api.callback.LoginListener;
import sdk.account.core.api.helper.AccountHelper;
import sdk.account.core.api.model.UserInfo;

import android.app.Activity;
import android.text.TextUtils;

import cn.sybetro.account.login.ThirdLoginActivity;

/**
 * 登录结果处理器
 */
public class LoginResultHandler implements LoginListener {

    public final ThirdLoginActivity activity;

    public LoginResultHandler(ThirdLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepareFinish() {
    }

    @Override
    public void onPreLogin(int arg0) {

    }

    @Override
    public void onPrePrepare(int arg0) {
        // Starts third-party login as soon as preparation begins.
        activity.startThirdPartyLogin(activity, "");
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // Reads the stored user info rather than the userInfo argument; login source is marked
        // only for a non-empty account and an existing tracker.
        UserInfo info = AccountHelper.getUserInfo(activity);
        if (info != null && !TextUtils.isEmpty(info.account)) {
            if (LoginTracker.getInstance() != null) {
                LoginTracker.getInstance().markLoginSource(2);
            }
        }

        // Arguments are positional; "Succeed" shares the slot that holds the status code on
        // failure.
        EventReporter.reportEvent("LoginResult", ThirdLoginActivity.getFormSource(activity),
                null, null, null, null, null, null,
                "Succeed",
                null, null, null, null, null, null, ThirdLoginActivity.getFormFlag(activity));

        // Helper is released before the activity finishes.
        activity.releaseLoginHelper();
        activity.finish();
    }

    @Override
    public void onLoginFailed(int statusCode, String reason) {
        // Released on failure too, but the activity stays open.
        activity.releaseLoginHelper();
        Activity toastActivity = activity;
        ToastUtils.show(toastActivity, toastActivity.getString(StringRes.wx_login_fail), 0);
        EventReporter.reportEvent("LoginResult", ThirdLoginActivity.getFormSource(activity),
                null, null, null, reason, null, null, statusCode + "",
                null, null, null, null, null, null, ThirdLoginActivity.getFormFlag(activity));
    }
}
