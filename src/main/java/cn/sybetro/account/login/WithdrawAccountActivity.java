/*
 * Shows the account-deregistration screen, where tapping the confirm button opens a confirmation
 * dialog and confirming there sends a deregister request through AccountRequest. On success, the
 * stored user is cleared, the deletion and a success flag are reported, a toast is shown and the
 * screen finishes. On error, a failure flag is reported, the dialog is dismissed and a failure
 * toast is shown. The dialog is kept in a field so the error path and onDestroy can dismiss it.
 */
package cn.sybetro.account.login;

import app.common.base.BaseActivity;
import app.core.account.UserManager;
import app.common.core.CancellationAccountDialogFragment;
import com.tortevia.wallpaperaccts.R;
import StringTable.common.util.SafeToast;
import com.gyf.immersionbar.ImmersionBar;

import sdk.account.lib.core.login.request.AccountRequest;
import sdk.account.lib.core.data.ApiResult;
import sdk.account.lib.net.callback.LoginCallback;
import com.ai.report.EventReporter;

import welnotia.SystemTitleBar;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class WithdrawAccountActivity extends BaseActivity {

    public CancellationAccountDialogFragment confirmDialog;

    public static CancellationAccountDialogFragment getConfirmDialog(WithdrawAccountActivity activity) {
        return activity.confirmDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_account;
    }

    @Override
    public void setupStatusBar() {
        // Sets dark status-bar icons over a transparent status bar and a white navigation bar;
        // init applies the collected settings, so it must stay last.
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.statusBarColor(R.color.transparent);
        statusBar.fitsSystemWindows(true);
        statusBar.navigationBarColor(R.color.white);
        statusBar.init();
    }

    public final void setTitleBold() {
        SystemTitleBar titleBar = findViewById(R.id.system_title_bar);
        titleBar.setTextStyle("bold");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBold();
        setConfirmClickListener();
    }

    /**
     * 注销按钮监听
     */
    public final void setConfirmClickListener() {
        findViewById(R.id.tvConfirmWithdrawAccount).setOnClickListener(v -> {
            // Each tap builds a new dialog and overwrites the field; the dialog is shown only
            // while the activity is not finishing, so no fragment is committed to a closing
            // screen.
            confirmDialog = CancellationAccountDialogFragment.Companion.newInstance();
            confirmDialog.setOnConfirmClickListener(v1 -> deregisterAccount());
            if (!isFinishing()) {
                confirmDialog.show(getSupportFragmentManager(), "CancellationAccountDialogFragment");
            }
        });
    }

    /**
     * 注销账号
     */
    public final void deregisterAccount() {
        AccountRequest loginHelper = new AccountRequest(this);
        // Read before the request because the success handler clears user state before it reports
        // this id.
        final String accountId = UserManager.getUserId();
        loginHelper.deregister(new LoginCallback<ApiResult>() {
            @Override
            public void onError(int code, String msg) {
                // The last argument flags the outcome: "0" here and "1" on success.
                EventReporter.reportClick("deregister", null, null, "0");
                if (null != confirmDialog) {
                    confirmDialog.dismiss();
                }
                SafeToast.showOnUiThread(WithdrawAccountActivity.this,"账号注销失败");
            }

            @Override
            public void onSuccess(ApiResult result) {
                UserManager.clear(WithdrawAccountActivity.this);
                EventReporter.reportClick("delete_account", null, null, accountId);
                EventReporter.reportClick("deregister", null, null, "1");
                SafeToast.showOnUiThread(WithdrawAccountActivity.this,"账号注销成功");
                finish();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 关闭确认弹窗
        if (null != confirmDialog) {
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
            // activity's state has been saved.
            confirmDialog.dismissAllowingStateLoss();
            confirmDialog = null;
        }
    }
}
