/*
 * Shows a login screen with a transparent window background, where the user must tick an agreement
 * box before the third-party login button starts a LoginTask. The screen also has a close button
 * and a phone-login button that starts out hidden. onCreate binds the views and sets every click
 * listener. It reads the form_source and form_flag extras passed by the static start helpers,
 * shows or hides the VIP promotion views from the showPayGuide extra, and reports a page event.
 * Results that arrive in onActivityResult go to the login manager held statically on
 * PhoneLoginActivity, and onDestroy releases the login task and the loading dialog.
 */
package cn.sybetro.account.login;

import app.account.sdk.login.LoginResultHandler;

import app.core.vip.helper.LinkTextHelper;
import com.tortevia.wallpaperaccts.R;
import StringTable.common.util.ToastUtils;
import com.ai.report.EventReporter;
import app.common.ui.dialog.LoadingDialog;
import app.common.ui.dialog.DialogHelper;
import StringTable.common.util.SafeToast;

import sdk.account.lib.core.login.LoginManager;
import sdk.account.lib.login.LoginTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * 第三方登录页面
 */
public class ThirdLoginActivity extends AppCompatActivity {
    public View wechatLoginView;
    public View laterLoginView;
    public ImageView agreeCheckBox;
    public View agreeTipLayout;
    public TextView agreeTextView;
    /**
     * Tracks the checkbox's selected state through toggleAgreed, but the login click reads
     * agreeCheckBox.isSelected() rather than this field, so both must change together.
     */
    public Boolean agreed = Boolean.FALSE;
    public LoginTask loginTask;
    /**
     * Both tags start as empty strings, but onCreate overwrites them with getStringExtra, which
     * yields null when the caller passed no extra.
     */
    public String formSource = "";
    public String formFlag = "";
    public TextView phoneLoginButton;
    public ImageView vipLoginImage;
    public TextView equityTipsView;

    public static String getFormSource(ThirdLoginActivity activity) {
        return activity.formSource;
    }

    public static String getFormFlag(ThirdLoginActivity activity) {
        return activity.formFlag;
    }

    /**
     * The fade transition is applied only when the context is an Activity, because a plain Context
     * has no overridePendingTransition.
     */
    public static void startActivity(Context context, String formSource, String formFlag) {
        Intent intent = new Intent(context, ThirdLoginActivity.class);
        intent.putExtra("form_source", formSource);
        intent.putExtra("form_flag", formFlag);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    public static void startActivityForResult(Activity activity, String formSource, String formFlag, int requestCode) {
        Intent intent = new Intent(activity, ThirdLoginActivity.class);
        intent.putExtra("form_source", formSource);
        intent.putExtra("form_flag", formFlag);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Flips the flag and pushes it to the checkbox image; the agreement text and its surrounding
     * layout both call this, so a tap on either toggles once.
     */
    public final void toggleAgreed() {
        agreed = !agreed;
        agreeCheckBox.setSelected(agreed);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The window and decor backgrounds are made transparent before super.onCreate and
        // setContentView, so no opaque window background is drawn behind the layout.
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent));
        getWindow().getDecorView().setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_login);
        // Must run before any listener is set, because every listener below uses a field that
        // bindViews fills.
        bindViews();
        laterLoginView.setOnClickListener(v -> finish());
        findViewById(R.id.agree_tv).setOnClickListener(v -> toggleAgreed());
        agreeTipLayout.setOnClickListener(v -> toggleAgreed());
        LinkTextHelper.setPrimaryLinkText(this, agreeTextView, 1);
        setWechatClickListener();
        formSource = getIntent().getStringExtra("form_source");
        formFlag = getIntent().getStringExtra("form_flag");

        // When showPayGuide is true, the VIP image and equity tips are shown; otherwise both are
        // GONE, and a missing extra counts as false.
        if (getIntent().getBooleanExtra("showPayGuide", false)) {
            vipLoginImage.setVisibility(View.VISIBLE);
            equityTipsView.setVisibility(View.VISIBLE);
        } else {
            vipLoginImage.setVisibility(View.GONE);
            equityTipsView.setVisibility(View.GONE);
        }
        EventReporter.reportPage("Login", null, null, formFlag, null, formSource);
        setPhoneLoginListener();
    }

    public LoadingDialog loginHelper;

    /**
     * Creates the loading dialog lazily on first use and reuses it, updating only its message on
     * later calls; releaseLoginHelper nulls it, so the next call builds a new one.
     */
    public void startThirdPartyLogin(Activity host, String sourceTag) {
        if (loginHelper == null) {
            loginHelper = new LoadingDialog(host);
        }
        loginHelper.setMessage(sourceTag);
        DialogHelper.showDialog(loginHelper);
    }

    public void releaseLoginHelper() {
        DialogHelper.dismissDialog(loginHelper);
        loginHelper = null;
    }

    public final void bindViews() {
        wechatLoginView = findViewById(R.id.wechat_login);
        laterLoginView = findViewById(R.id.later_login);
        agreeCheckBox = findViewById(R.id.agree_tip_2);
        agreeTipLayout = findViewById(R.id.agree_tip_ll);
        agreeTextView = findViewById(R.id.agree_tv);
        equityTipsView = findViewById(R.id.tvEquityTips);
        vipLoginImage = findViewById(R.id.vip_login);
        phoneLoginButton = findViewById(R.id.phone_login);
        // The phone-login button is hidden as soon as it is bound, so its listener fires only if
        // something makes the button visible again.
        phoneLoginButton.setVisibility(View.GONE);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an absent package; this is caught and mapped
     * to false, the same result as a null or empty name.
     */
    public final boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void setPhoneLoginListener() {
        // Passes only form_source to the phone-login screen and finishes this one, so going back
        // does not return here.
        phoneLoginButton.setOnClickListener(v -> {
            Intent intent = new Intent(ThirdLoginActivity.this, PhoneLoginActivity.class);
            intent.putExtra("form_source", formSource);
            startActivity(intent);
            finish();
        });
    }

    public final void setWechatClickListener() {
        wechatLoginView.setOnClickListener(view -> {
            // The guards run in order: agreement first, then whether the required app is
            // installed; only when both pass is the click reported and the login started.
            if (!agreeCheckBox.isSelected()) {
                ToastUtils.showToast(this, getString(R.string.please_agree_tip), Toast.LENGTH_SHORT);
                return;
            }
            if(!isAppInstalled("com.tencent.mm")){
                SafeToast.showResOnUiThread(this, R.string.not_install_app);//包名不存在
                return;
            }
            EventReporter.reportClick("LoginClick", formSource, null, formFlag);
            // The task is created once, reused across clicks and released in onDestroy.
            if (loginTask == null) {
                loginTask = new LoginTask(this);
            }
            loginTask.start(new LoginResultHandler(this));
        });

    }

    @Override
    public void finish() {
        super.finish();
        // The fade runs on every finish, including the close button and the jump to phone login.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 重写activity的回调返回方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result goes to PhoneLoginActivity's static login manager, when one exists, before
        // the default handling runs.
        LoginManager loginManager = PhoneLoginActivity.loginManager;
        if(loginManager != null){
            loginManager.onActivityResult(requestCode,resultCode,data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginTask != null) {
            loginTask.release();
        }
        releaseLoginHelper();
    }
}
