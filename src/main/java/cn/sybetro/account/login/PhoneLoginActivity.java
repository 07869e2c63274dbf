/*
 * Runs a two-stage phone login screen. The user types a phone number, which a watcher formats as
 * 3-4-4 with spaces, and requests an SMS code; the code is then typed into a code view to sign in.
 * The field phoneStage picks which stage refreshStageView shows, and both the back button and the
 * back key step from the code stage to the phone stage before leaving to ThirdLoginActivity.
 * requestVerificationCode creates the static loginManager and asks for a code, and loginWithCode
 * later verifies through that same instance, so verification does nothing until a code has been
 * requested. A SendCodeTimer keeps the resend button disabled for 60 seconds after each successful
 * request.
 */
package cn.sybetro.account.login;

import app.common.base.BaseActivity;
import com.tortevia.wallpaperaccts.R;
import StringTable.common.util.ToastUtils;
import app.core.account.UserManager;
import common.base.util.LoginTracker;
import StringTable.common.util.SafeToast;
import app.common.ui.dialog.LoadingDialog;
import app.common.ui.dialog.DialogHelper;

import app.core.account.UserInfo;
import app.core.data.local.error.ErrorCodeException;
import sdk.client.core.account.login.LoginListener;
import sdk.account.lib.core.login.LoginManager;

import welnotia.VerificationCodeView;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

/**
 * 手机号登录
 */
public class PhoneLoginActivity extends BaseActivity implements VerificationCodeView.OnVerificationCodeChangedListener {

    /**
     * View references filled by initViews; the other methods assume initViews has already run.
     */
    public ImageView backButton;
    public ImageView clearPhoneButton;
    public EditText phoneInput;
    public Button getCodeButton;
    public TextView titleView;
    public TextView loginTipView;
    public LinearLayout phonePanel;
    public VerificationCodeView codeInput;
    public TextView sentPhoneView;

    /**
     * true 处于输入手机号阶段
     */
    public boolean phoneStage = true;

    /**
     * 倒数计时，60s 间隔1s
     */
    public SendCodeTimer countDownTimer;
    /**
     * Static, so every instance of this activity shares it and it outlives a finished one; each
     * code request replaces it, and loginWithCode reads it.
     */
    public static LoginManager loginManager;
    /**
     * Passed unchanged to the factory in requestVerificationCode.
     */
    public int loginType = 8;
    /**
     * Set while a code request is in flight so repeated taps send only one request;
     * onPrepareFinish, onLoginSuccess, onLoginFailed and a failed factory call each clear it.
     */
    public boolean loggingIn;
    /**
     * Created lazily by showLoading and dropped by dismissLoading, so a dialog shown after a
     * dismiss is a new instance.
     */
    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_login;
    }


    /**
     * 切换为输入验证码阶段，并设置获取验证码按钮的状态
     * @param codeSent 验证码是否已发送成功，成功则开始倒计时
     */
    public final void applyCodeButtonState(boolean codeSent) {
        // Only the first call switches the views; later calls, for resends, keep the code stage
        // and only update the button.
        if (phoneStage) {
            phoneStage = false;
            refreshStageView();
        }

        if (codeSent) {
            // Built once with 60000 ms in total and 1000 ms ticks, then reused for later resends.
            if (countDownTimer == null) {
                countDownTimer = new SendCodeTimer(60000, 1000);
            }

            countDownTimer.start();  //开始计时

            // The button stays disabled until SendCodeTimer.onFinish enables it again.
            getCodeButton.setBackgroundResource(R.drawable.get_code_normal);
            getCodeButton.setEnabled(false);
        } else {
            // After a failed request the button is enabled at once, so the user can retry without
            // waiting.
            getCodeButton.setBackgroundResource(R.drawable.get_code_press);
            getCodeButton.setEnabled(true);
        }

    }

    public final void bindClearPhoneButton() {
        clearPhoneButton.setOnClickListener((View.OnClickListener) view -> {
            // Setting empty text makes the watcher return early from onTextChanged, so the button
            // background is reset here; afterTextChanged still hides this clear button.
            phoneInput.setText("");
            getCodeButton.setBackgroundResource(R.drawable.get_code_normal);
        });
    }

    /**
     * 刷新手机号和输入验证码阶段UI
     */
    public final void refreshStageView() {
        if (phoneStage) {
            phonePanel.setVisibility(View.VISIBLE);
            codeInput.setVisibility(View.GONE);
            sentPhoneView.setVisibility(View.GONE);
            titleView.setText(R.string.login_phone_title);//登录
            loginTipView.setText(R.string.phone_login_tip);
            getCodeButton.setText(R.string.get_code);


            // Cancelling stops further ticks from overwriting the get_code text set just above.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } else {
            codeInput.setVisibility(View.VISIBLE);
            phonePanel.setVisibility(View.GONE);
            sentPhoneView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.input_code);

            loginTipView.setText(R.string.send_code_to);
            // Shows the number as formatted, with its spaces, not the stripped form sent in the
            // request.
            sentPhoneView.setText(phoneInput.getText().toString());


            // When called from applyCodeButtonState, that method sets the button state again right
            // after this returns.
            getCodeButton.setBackgroundResource(R.drawable.get_code_normal);
            getCodeButton.setEnabled(false);

            // Registering here sends each change of the code to onCodeChanged, which tries to log
            // in.
            codeInput.setOnVerificationCodeChangedListener(this);
        }
    }

    /**
     * 校验输入的手机号，正确则请求验证码
     */
    public final void checkPhoneAndRequestCode() {

        // This check must come before substring(0,1), which would throw on empty text.
        if(phoneInput.length() == 0){//账号为空
            return;
        }

        String phone_head = phoneInput.getText().toString().substring(0,1);

        // The length includes the two spaces the watcher inserts, so 13 means 11 digits; for
        // example "123 4567 8901" has length 13 and head "1", so it requests a code.
        if(phoneInput.length() < 13){ //去掉空格后小于11位  手机号码长度错误
            ToastUtils.showToast(PhoneLoginActivity.this, getString(R.string.num_error), Toast.LENGTH_SHORT);
        }else{

            // A length above 13 matches neither branch, and nothing happens.
            if(phoneInput.length() == 13){//手机号码有11位 去掉空格剩余11位
                if(phone_head.equals("1")){
                    //手机号正确
                    requestVerificationCode();
                }else{
                    //手机号码格式错误
                    ToastUtils.showToast(PhoneLoginActivity.this, getString(R.string.num_error), Toast.LENGTH_SHORT);
                }
            }
        }


    }

    public final void resetToPhoneStage() {
        phoneStage = true;
        refreshStageView();
        // Clears any partial code so the next code stage starts empty.
        codeInput.setText("");
        getCodeButton.setBackgroundResource(R.drawable.get_code_press);
        getCodeButton.setEnabled(true);
    }

    /**
     * 给手机号输入框添加监听和功能
     */
    public final void addPhoneTextWatcher() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            //输入文字时按 3-4-4 格式插入空格
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Empty text, such as after the clear button, skips both the formatting and the
                // button-state update below.
                if (charSequence == null || charSequence.length() == 0) {
                    return;
                }

                StringBuilder formatBuilder = new StringBuilder();
                for (int index = 0; index < charSequence.length(); index++) {
                    // A space is kept only at index 3 or 8 of the input; any other space is
                    // dropped, so stray or pasted spaces disappear.
                    if (index != 3 && index != 8 && charSequence.charAt(index) == ' ') {
                        continue;
                    } else {
                        formatBuilder.append(charSequence.charAt(index));

                        // When the built text reaches 4 or 9 characters and its last char is not a
                        // space, a space goes before that char: typing 1234 builds "1234", which
                        // becomes "123 4".
                        if (formatBuilder.length() == 4 || formatBuilder.length() == 9) {
                            if (formatBuilder.charAt(formatBuilder.length() - 1) != ' ') {
                                formatBuilder.insert(formatBuilder.length() - 1, ' ');
                            }
                        }
                    }
                }

                if (!formatBuilder.toString().equals(charSequence.toString())) {
                    // Cursor target: after the fourth digit is typed, start is 3 and before is 0;
                    // the rebuilt text has a space at index 3, so index is 3+1+1 = 5, just after
                    // the new digit in "123 4".
                    int index = start + 1;
                    if (formatBuilder.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        // When one char was removed and no space sits at start, the cursor moves
                        // back one so it stays at the edit point.
                        if (before == 1) {
                            index--;
                        }
                    }

                    // The listener is detached during setText so the rewrite does not re-enter
                    // this method.
                    phoneInput.removeTextChangedListener(this);
                    phoneInput.setText(formatBuilder.toString());
                    phoneInput.addTextChangedListener(this);
                    phoneInput.setSelection(index);
                }


                // Only a complete 13-char number, 11 digits and two spaces, enables the code
                // button.
                if(phoneInput.length() == 13){
                    getCodeButton.setBackgroundResource(R.drawable.get_code_press);
                    getCodeButton.setEnabled(true);
                }else {
                    getCodeButton.setBackgroundResource(R.drawable.get_code_normal);
                    getCodeButton.setEnabled(false);
                }

            }

            //输入文字后的状态
            @Override
            public void afterTextChanged(Editable editable) {

                // The clear button is visible only while there is text.
                if (editable.length() == 0) {
                    clearPhoneButton.setVisibility(View.GONE);
                } else {
                    clearPhoneButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     *  绑定获取验证码、返回和手机号文本的点击事件
     */
    public final void bindClickListeners() {
        // Tapping the button first runs the length and leading-digit checks.
        getCodeButton.setOnClickListener((View.OnClickListener) view -> checkPhoneAndRequestCode());

        backButton.setOnClickListener((View.OnClickListener) view -> {
            // In the code stage, back returns to phone input; in the phone stage it opens
            // ThirdLoginActivity with tag "phone_login" and request code 1, hides the code view's
            // keyboard and closes this screen.
            if (!phoneStage) {
                resetToPhoneStage();
            } else {
                //上一级
                ThirdLoginActivity.startActivityForResult(PhoneLoginActivity.this, "phone_login",null, 1);
                codeInput.hideSoftInput();

                finish();
            }
        });

        // Tapping the shown number goes back to edit it.
        sentPhoneView.setOnClickListener((View.OnClickListener) view -> resetToPhoneStage());
    }


    public final void initViews() {
        this.backButton = (ImageView) findViewById(R.id.back_iv);
        this.clearPhoneButton = (ImageView) findViewById(R.id.cancel_phone);
        this.phoneInput = (EditText) findViewById(R.id.input_phone);
        this.getCodeButton = (Button) findViewById(R.id.get_code);
        this.titleView = (TextView) findViewById(R.id.title_tv);
        this.loginTipView = (TextView) findViewById(R.id.login_tip_tv);
        this.phonePanel = (LinearLayout) findViewById(R.id.llPhone);
        this.codeInput = (VerificationCodeView) findViewById(R.id.editCode);
        this.sentPhoneView = (TextView) findViewById(R.id.tvEditor);

        // With phoneStage still true this shows the phone panel; it must run after all views are
        // bound, because refreshStageView touches each of them.
        refreshStageView();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before the watcher and click listeners are attached to them.
        initViews();

        addPhoneTextWatcher();

        bindClearPhoneButton();

        bindClickListeners();

        getIntent().getStringExtra("form_source");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching the button after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    //返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Mirrors the back-button handler; returning true consumes the key, so the default
                // back handling does not run.
                if (!phoneStage) {  //更改阶段
                    resetToPhoneStage();
                    return true;
                } else {
                    //上一级
                    ThirdLoginActivity.startActivityForResult(PhoneLoginActivity.this, "phone_login",null, 1);
                    finish();
                    return true;
                }

        }


        // Any other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onTextChanged(@Nullable CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onCodeChanged(@Nullable CharSequence charSequence) {

        // Every change is passed on; loginWithCode itself rejects codes shorter than 6 characters.
        loginWithCode(charSequence.toString());

    }


    /**
     * 倒计时间内,输入验证码登录
     *
     * @param verificationCode 验证码
     */
    public final void loginWithCode(String verificationCode) {
        UserManager.getUserInfo();

        // A code shorter than 6 characters shows the error_code toast and sends nothing.
        if (verificationCode.length() < 6) {  //未输入完整验证码
            ToastUtils.showToast(PhoneLoginActivity.this, getString(R.string.error_code), Toast.LENGTH_SHORT);
            return;
        }

        // Verification uses the manager created by the last requestVerificationCode; when there is
        // none, nothing happens.
        if (loginManager != null) {

            loginManager.verifyCode(verificationCode, new LoginListener() {
                @Override
                public void onPrepareFinish() {

                }

                @Override
                public void onPrePrepare(int i) {

                }

                @Override
                public void onPreLogin(int i) {

                }

                @Override
                public void onLoginSuccess(UserInfo loginInfo) {
                    UserInfo tmp = UserManager.getUserInfo();
                    // The login source is marked as 1 only when the stored user has a non-empty
                    // account.
                    if (tmp != null && !TextUtils.isEmpty(tmp.account)) {
                        LoginTracker manager = LoginTracker.getInstance();
                        if (manager != null) {
                            manager.markLoginSource(1);
                        }
                    }
                    if (tmp != null && TextUtils.isEmpty(tmp.account)) {
                        String tmpPhone = tmp.account;
                    }
                    SafeToast.showDirect(PhoneLoginActivity.this,
                            getString(R.string.verify_success), Toast.LENGTH_SHORT);
                        // The keyboard is hidden before finish closes the screen.
                        codeInput.hideSoftInput();


                    finish();
                }

                @Override
                public void onLoginFailed(int code, String message) {

                        // A rejected code is cleared so the user can type it again; the stage and
                        // the timer stay as they are.
                        codeInput.setText("");
                        ToastUtils.showToast(PhoneLoginActivity.this, getString(R.string.code_error), Toast.LENGTH_SHORT);

                }
            });
        }
    }


    public void showLoading(final Activity context, String loadingTitle) {
        // One dialog is reused across calls until dismissLoading drops it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setMessage(loadingTitle);
        DialogHelper.showDialog(loadingDialog);
    }


    /**
     * 点击获取验证码按钮后请求验证码
     */
    public final void requestVerificationCode() {
        // A request still in progress makes further taps return here.
        if (loggingIn) {
            return;
        }
        loggingIn = true;
        // The loading dialog is shown with an empty message.
        showLoading(this,"");

        try {
            // If create throws, the static loginManager is cleared so no earlier instance is used,
            // and the request ends here.
            loginManager = LoginManager.Factory.create(this, loginType);
        } catch (ErrorCodeException e) {
            e.printStackTrace();
            loginManager = null;
            loggingIn = false;
            dismissLoading();
            return;
        }
        // Reached only when the factory did not throw.
        if (loginManager != null) {

            Bundle params = new Bundle();
            String phone = phoneInput.getText().toString();

            // Strips the watcher's spaces: "123 4567 8901" becomes "12345678901".
            phone =phone.replaceAll(" ","");
            params.putString("user_name", phone);
            // 国家区号
            params.putString("nation_code", "86");
            loginManager.requestCode(params, new LoginListener() {
                @Override
                public void onPrepareFinish() {
                    // Only the guard is cleared here; the loading dialog stays until success or
                    // failure.
                    loggingIn = false;
                }

                @Override
                public void onPrePrepare(int i) {

                }

                @Override
                public void onPreLogin(int i) {

                }

                @Override
                public void onLoginSuccess(UserInfo loginInfo) {
                    loggingIn = false;
                    dismissLoading();
                    // Clears any old code before the code stage shows, then switches the stage and
                    // starts the countdown.
                    codeInput.setText("");
                    applyCodeButtonState(true);

                    // The returned user info is saved with this activity as the context.
                    loginInfo.save(PhoneLoginActivity.this, true);
                }

                @Override
                public void onLoginFailed(int code, String message) {
                    loggingIn = false;
                    dismissLoading();
                    // A failure still switches to the code stage, but leaves the button enabled
                    // for a retry.
                    applyCodeButtonState(false);
                    // Codes 40022 and 20002 show code_frequently, 40023 shows phone_illegal, and
                    // any other code shows the network error text, each as a long toast.
                    if (code == 40022 || code == 20002) {
                        //频繁获取验证码
                        ToastUtils.showToast(PhoneLoginActivity.this, getString(R.string.code_frequently), Toast.LENGTH_LONG);
                    } else if (code == 40023) {
                        ToastUtils.showToast(PhoneLoginActivity.this, getString(R.string.phone_illegal), Toast.LENGTH_LONG);
                    } else {
                        ToastUtils.showToast(PhoneLoginActivity.this, getString(R.string.intenet_error), Toast.LENGTH_LONG);

                    }
                }
            });

        }


    }

    public void dismissLoading() {

        // Nulling the field makes the next showLoading build a new dialog.
        DialogHelper.dismissDialog(loadingDialog);
        loadingDialog = null;
    }

    /**
     * 倒计时
     */
    public class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the text becomes get_again with no seconds and the button
            // is enabled again.
            getCodeButton.setText(getString(R.string.get_again));
            getCodeButton.setBackgroundResource(R.drawable.get_code_press);
            getCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the seconds: with 59999 ms left, the button shows the
            // get_again text followed by 59s.
            getCodeButton.setText(getString(R.string.get_again)+ (millisUntilFinished / 1000) + "s" );
        }
    }

}
