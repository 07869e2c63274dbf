/*
 * Receives login progress callbacks for a ThirdLoginActivity. onPrePrepare starts the third-party
 * login on that activity. On success it marks login source 2 when the stored user has a non-empty
 * account, reports a "Succeed" LoginResult event, releases the login helper and closes the
 * activity. On failure it releases the helper, shows a failure toast and reports the status code
 * with the reason, but leaves the activity open.
 */
package app.account.sdk.login;

import com.ai.report.EventReporter;
import common.base.util.LoginTracker;
import com.tortevia.wallpaperaccts.R;
import StringTable.common.util.ToastUtils;

import sdk.client.core.account.login.LoginListener;
import app.core.account.UserManager;
import app.core.account.UserInfo;

import android.app.Activity;
import android.text.TextUtils;

import cn.sybetro.account.login.ThirdLoginActivity;

/**
 * 登录结果处理器
 */
public class LoginResultHandler implements LoginListener {

    /**
     * Used both to start the login and to release its helper, read the form source and flag, and
     * finish the screen.
     */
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
        activity.startThirdPartyLogin(activity, "");
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // The stored user comes from UserManager, not from the userInfo argument.
        UserInfo info = UserManager.getUserInfo();
        if (info != null && !TextUtils.isEmpty(info.account)) {
            if (LoginTracker.getInstance() != null) {
                LoginTracker.getInstance().markLoginSource(2);
            }
        }

        EventReporter.reportPage("LoginResult", ThirdLoginActivity.getFormSource(activity),
                null, ThirdLoginActivity.getFormFlag(activity), "Succeed", null);

        // The helper is released before finish so it is freed whichever way the screen closes.
        activity.releaseLoginHelper();
        activity.finish();
    }

    @Override
    public void onLoginFailed(int statusCode, String reason) {
        activity.releaseLoginHelper();
        Activity toastActivity = activity;
        ToastUtils.showToast(toastActivity, toastActivity.getString(R.string.wx_login_fail), 0);
        // The numeric status code is sent as the result string, e.g. 500 becomes "500", with
        // reason in the detail slot.
        EventReporter.reportPage("LoginResult", ThirdLoginActivity.getFormSource(activity),
                reason, ThirdLoginActivity.getFormFlag(activity), statusCode + "", null);
    }
}
