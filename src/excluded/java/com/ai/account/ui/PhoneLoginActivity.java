/*
 * Runs a two-step phone login screen: the user types a phone number, which is reformatted live
 * into 3-4-4 digit groups, then requests a verification code and enters it to log in. The
 * phoneStep flag decides which step is shown; refreshStepViews swaps the views, requestCode and
 * applyCodeRequest move forward, and resetToPhoneStep moves back. The same submit button first
 * requests a code and, in the code step, requests it again once the 60-second ResendTimer
 * finishes. The static LoginService built in requestCode is the one verifyLogin uses, so a code
 * can only be checked after a request has created it. Visible time is measured between onStart and
 * onStop and sent to Analytics.
 */
package com.ai.account.ui;

import login.LoginCallback;
import login.LoginService;

import base.BaseActivity;

import toast.ToastUtil;

import dialog.DialogManager;

import store.UserStore;

import strings.StringDecoder;

import analytics.Analytics;

import loading.LoadingDialog;

import exceptions.LoginException;

import common.AppContext;
import common.ColorRes;
import common.DrawableRes;
import common.IdRes;
import common.LayoutIds;
import common.SessionManager;
import common.StringRes;
import common.ToastHelper;

import model.UserInfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ai.account.VerificationCodeEditText;
import com.gyf.immersionbar.ImmersionBar;

public class PhoneLoginActivity extends BaseActivity implements VerificationCodeEditText.OnVerificationCodeChangedListener {
    public VerificationCodeEditText codeInput;
    /**
     * Passed to LoginService.Factory.create when a code is requested; verifyLogin separately
     * rejects codes shorter than six characters.
     */
    public int codeLength = 8;

    public EditText phoneInput;
    public Button submitButton;
    public ImageView backButton;
    public ImageView clearButton;
    public LinearLayout phoneFormLayout;
    public TextView titleText;
    public TextView subtitleText;
    public TextView phoneDisplay;
    public LoadingDialog loadingDialog;
    public ResendTimer resendTimer;
    public PopupWindow pastePopup;

    public String sourceTag = "";
    /**
     * True while the phone form is shown and false in the code step; back handling and
     * refreshStepViews branch on it.
     */
    public boolean phoneStep = true;
    /**
     * Set while a code request is in flight so repeated taps don't start a second request; cleared
     * on success, failure or onPrepareFinish.
     */
    public boolean loggingIn;

    public long startTime = 0;
    /**
     * Static, so the service from the latest code request is shared by all instances and outlives
     * this activity.
     */
    public static LoginService loginService;


    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Counts down the wait before another code may be requested, showing the remaining seconds on
     * the submit button.
     */
    public class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the wait ends the button is re-enabled, so a click runs submitPhone and
            // requests a new code.
            submitButton.setText(getString(StringRes.resendPrefix));
            setSubmitEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are truncated by integer division, so 59500 ms left shows 59.
            submitButton.setText(getString(StringRes.resendPrefix) + millisUntilFinished / 1000
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.phoneLogin;
    }

    @Override
    public void initStatusBar() {
        // The status bar is not fitted, so content draws beneath it; initViews offsets the back
        // button to compensate.
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarColor(ColorRes.statusBarColor).statusBarDarkFont(false).init();
    }

    @Override
    public void initViews() {
        backButton = findViewById(IdRes.backId);
        clearButton = findViewById(IdRes.clearId);
        phoneInput = findViewById(IdRes.phoneInputId);
        submitButton = findViewById(IdRes.submitId);
        titleText = findViewById(IdRes.titleId);
        subtitleText = findViewById(IdRes.subtitleId);
        phoneFormLayout = findViewById(IdRes.phoneFormId);
        codeInput = findViewById(IdRes.codeInputId);
        phoneDisplay = findViewById(IdRes.phoneDisplayId);
        // Starts disabled because the number field is empty; the text watcher enables it at 13
        // characters.
        setSubmitEnabled(false);
        refreshStepViews();
        // Pushes the back button below the status bar; only margin-based layout params can take
        // the offset, so other kinds are left alone.
        ViewGroup.LayoutParams lp = backButton.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = ImmersionBar.getStatusBarHeight(this);
            backButton.setLayoutParams(lp);
        }

        registerForContextMenu(codeInput);
        // Touching the code field offers a paste popup
        codeInput.setOnTouchListener(new View.OnTouchListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                showPastePopup();
                // Returning false lets the field still handle the touch normally (focus, cursor)
                // after the popup is shown.
                return false;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be found before the bind methods below run, because those methods
        // dereference the view fields.
        initViews();
        bindPhoneWatcher();
        bindClearButton();
        bindClickListeners();
        Intent intent = getIntent();
        // getStringExtra yields null when the extra is absent, which replaces the empty default.
        sourceTag = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void bindClickListeners() {
        submitButton.setOnClickListener(v -> onSubmitClicked(v));
        backButton.setOnClickListener(v -> onBackClicked(v));
        phoneDisplay.setOnClickListener(v -> onResetClicked(v));
    }

    private void onResetClicked(View view) {
        resetToPhoneStep();
    }

    public final void bindClearButton() {
        clearButton.setOnClickListener(v -> onClearClicked(v));
    }

    public final void bindPhoneWatcher() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text returns before the button state is updated; onClearClicked disables
                // the button itself.
                if (s == null || s.length() == 0) {
                    return;
                }
                // Reformat the number into groups of 3-4-4 separated by spaces
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    // Spaces are dropped except at positions 3 and 8, where the separators belong,
                    // and a space is inserted before the 4th or 9th character whenever one is
                    // missing. Example: typing the fourth digit of "1381" yields "138 1".
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                if (!sb.toString().equals(s.toString())) {
                    // Cursor trace: typing the fourth digit after "138" gives start 3 and before
                    // 0, so index starts at 4 and moves to 5 because sb[3] is the inserted space,
                    // placing the cursor after "138 1". When a character was removed (before 1),
                    // the cursor moves back one instead.
                    int index = start + 1;
                    if (sb.charAt(start) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else if (before == 1) {
                        index--;
                    }

                    // The listener is detached while the reformatted text is written so that
                    // setText does not re-enter this method.
                    phoneInput.removeTextChangedListener(this);
                    phoneInput.setText(sb.toString());
                    phoneInput.addTextChangedListener(this);
                    phoneInput.setSelection(index);
                }
                // 13 characters is a complete number: eleven digits plus the two separator spaces.
                if (phoneInput.length() == 13) {
                    setSubmitEnabled(true);
                } else {
                    setSubmitEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, including reformatting and clearing, so the clear
                // icon shows only while the field has text.
                if (s.length() == 0) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void onSubmitClicked(View view) {
        submitPhone();
    }

    private void onBackClicked(View view) {
        // In the code step, back returns to the phone form instead of leaving the screen.
        if (!phoneStep) {
            resetToPhoneStep();
            return;
        }
        // From the phone step, this opens ThirdLoginActivity with request code 1 and closes this
        // screen.
        ThirdLoginActivity.startActivityForResult(this, StringDecoder.decode(new byte[]{}, new byte[]{}), null, 1);
        codeInput.reset();
        finish();
    }

    private void onClearClicked(View view) {
        phoneInput.setText("");
        setSubmitEnabled(false);
    }

    public final void submitPhone() {
        if (phoneInput.length() == 0) {
            return;
        }
        // Numbers shorter than 13 characters get an error toast; a full number must also start
        // with the string from StringDecoder before a code is requested.
        String firstDigit = phoneInput.getText().toString().substring(0, 1);
        if (phoneInput.length() < 13) {
            ToastHelper.show(this, getString(StringRes.errorPhoneInvalid), 0);
        } else if (phoneInput.length() == 13) {
            String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
            if (firstDigit.equals(prefix)) {
                requestCode();
            } else {
                ToastHelper.show(this, getString(StringRes.errorPhoneInvalid), 0);
            }
        }
    }

    public void showLoading(Activity activity, String msg) {
        // The dialog is created lazily and dropped on dismiss, so each showLoading after a dismiss
        // builds a new one.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.setMessage(msg);
        DialogManager.show(loadingDialog);
    }

    public void dismissLoading() {
        DialogManager.dismiss(loadingDialog);
        loadingDialog = null;
    }

    public final void requestCode() {
        if (loggingIn) {
            return;
        }
        loggingIn = true;
        showLoading(this, "");
        try {
            // If creation throws, the guard and the loading dialog are cleared so the user can try
            // again.
            loginService = LoginService.Factory.create(this, codeLength);
        } catch (LoginException e) {
            e.printStackTrace();
            loggingIn = false;
            dismissLoading();
            return;
        }
        if (loginService != null) {
            Bundle arg = new Bundle();
            arg.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    phoneInput.getText().toString().replaceAll(" ", ""));
            arg.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            loginService.sendCode(arg, new LoginCallback() {
                @Override
                public void onPreLogin(int loginType) {
                }

                @Override
                public void onLoginSuccess(UserInfo userInfo) {
                    // For sendCode, success means the code was sent: the code field is emptied and
                    // the screen moves to the code step with the countdown running.
                    loggingIn = false;
                    dismissLoading();
                    codeInput.setText("");
                    applyCodeRequest(true);

                }

                @Override
                public void onLoginFailed(int errorCode, String errorMsg) {
                    loggingIn = false;
                    dismissLoading();
                    // Failure also moves to the code step but leaves the button enabled for an
                    // immediate retry; the error code then picks which message is toasted.
                    applyCodeRequest(false);

                    if (errorCode == 40022 || errorCode == 20002) {
                        ToastHelper.show(PhoneLoginActivity.this, getString(StringRes.errorCodeExpired), 1);

                    } else if (errorCode == 40023) {
                        ToastHelper.show(PhoneLoginActivity.this, getString(StringRes.errorCodeWrong), 1);
                    } else {
                        ToastHelper.show(PhoneLoginActivity.this, getString(StringRes.errorGeneric), 1);
                    }
                }

                @Override
                public void onPrePrepare(int i) {

                }

                @Override
                public void onPrepareFinish() {
                    loggingIn = false;
                }

            });
        }
    }

    public final void applyCodeRequest(boolean success) {
        // Either outcome of a code request leaves the phone step, and refreshStepViews runs only
        // on that transition.
        if (phoneStep) {
            phoneStep = false;
            refreshStepViews();
        }
        if (success) {
            // The timer is created once and restarted after each successful request, so every send
            // begins a fresh 60-second countdown in one-second ticks.
            if (resendTimer == null) {
                resendTimer = new ResendTimer(60000, 1000);
            }
            resendTimer.start();
            setSubmitEnabled(false);
        } else {
            setSubmitEnabled(true);
        }
    }

    public final void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            submitButton.setBackgroundResource(DrawableRes.buttonEnabledBg);
            // Enabled text is opaque dark gray; disabled text is the same color at alpha 26 of
            // 255, about 10 percent.
            submitButton.setTextColor(Color.argb(255, 18, 18, 18));
        } else {
            submitButton.setBackgroundResource(DrawableRes.buttonDisabledBg);
            submitButton.setTextColor(Color.argb(26, 18, 18, 18));
        }
        submitButton.setEnabled(enabled);
    }

    public final void refreshStepViews() {
        if (phoneStep) {
            phoneFormLayout.setVisibility(View.VISIBLE);
            codeInput.setVisibility(View.GONE);
            phoneDisplay.setVisibility(View.GONE);
            titleText.setText(StringRes.titlePhone);
            subtitleText.setText(StringRes.subtitlePhone);
            submitButton.setText(StringRes.buttonNext);
            // Returning to the phone step stops any countdown so its ticks can't overwrite the
            // button label.
            if (resendTimer != null) {
                resendTimer.cancel();
            }
        } else {
            codeInput.setVisibility(View.VISIBLE);
            phoneFormLayout.setVisibility(View.GONE);
            phoneDisplay.setVisibility(View.VISIBLE);
            titleText.setText(StringRes.titleCode);
            subtitleText.setText(StringRes.subtitleCode);
            // Shows the number as formatted, with spaces; tapping it calls resetToPhoneStep.
            phoneDisplay.setText(phoneInput.getText().toString());
            setSubmitEnabled(false);
            // The listener is set on each entry to the code step so that entered codes reach
            // onCodeInput.
            codeInput.setOnVerificationCodeChangedListener(this);
        }
    }

    public final void resetToPhoneStep() {
        phoneStep = true;
        refreshStepViews();
        codeInput.setText("");
        // The button is enabled without rechecking, because the hidden number field still holds
        // the number that requested the code.
        setSubmitEnabled(true);
    }

    @Override
    public void onBackPressed() {
        if (!phoneStep) {
            resetToPhoneStep();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise update the button of a destroyed activity.
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        if (pastePopup != null && pastePopup.isShowing()) {
            pastePopup.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors onBackClicked: in the code step it returns to the phone form; in
        // the phone step it opens ThirdLoginActivity and finishes. Returning true consumes the
        // event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!phoneStep) {
                resetToPhoneStep();
                return true;
            }
            ThirdLoginActivity.startActivityForResult(this, StringDecoder.decode(new byte[]{}, new byte[]{}), null, 1);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCodeInput(@Nullable CharSequence code) {
        verifyLogin(code.toString());
    }

    @Override
    public void onCodeTextChanged(@Nullable CharSequence text, int start, int before, int count) {
        // Any change in the code field, whether typed or pasted, hides the paste popup.
        if (pastePopup != null && pastePopup.isShowing()) {
            pastePopup.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Elapsed milliseconds since onStart, narrowed to int.
        int duration = (int) (System.currentTimeMillis() - startTime);
        Analytics.trackPageDuration(StringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, duration);
    }

    public final void verifyLogin(String code) {
        UserStore.loadUser(this);
        // Codes shorter than six characters are rejected before the service is contacted; if no
        // loginService exists, nothing happens.
        if (code.length() < 6) {
            ToastHelper.show(this, getString(StringRes.errorCodeLength), 0);
            return;
        }
        if (loginService != null) {
            loginService.login(code, new LoginCallback() {
                @Override
                public void onPreLogin(int loginType) {

                }

                @Override
                public void onLoginSuccess(UserInfo userInfo) {
                    // On success the stored user is read again, and the login type is set to 1
                    // only when that user has a non-empty token and AppContext exists.
                    UserInfo token = UserStore.loadUser(PhoneLoginActivity.this);
                    if (token != null && !TextUtils.isEmpty(token.token) && AppContext.getInstance() != null) {
                        AppContext.getInstance().setLoginType(1);
                    }
                    ToastUtil.show(PhoneLoginActivity.this, getString(StringRes.loginSuccess), 0);
                    SessionManager.INSTANCE.onLoginSuccess();
                    codeInput.reset();
                    finish();
                }

                @Override
                public void onLoginFailed(int errorCode, String errorMsg) {
                    // A failed login empties the field, so the whole code must be entered again.
                    codeInput.setText("");
                    ToastHelper.show(PhoneLoginActivity.this, getString(StringRes.loginFailed), 0);
                }

                @Override
                public void onPrePrepare(int i) {

                }

                @Override
                public void onPrepareFinish() {

                }

            });
        }
    }

    public final void showPastePopup() {
        // The popup is built once and reused; each touch of the code field shows it again below
        // the field.
        if (pastePopup == null) {
            pastePopup = new PopupWindow(this);
            View popupView = getLayoutInflater().inflate(LayoutIds.pastePopup, null);
            pastePopup.setContentView(popupView);
            // The popup has a transparent background and wrap-content size (-2), and touches
            // outside it dismiss it.
            pastePopup.setBackgroundDrawable(new ColorDrawable(0));
            pastePopup.setWidth(-2);
            pastePopup.setHeight(-2);
            pastePopup.setOutsideTouchable(true);
            TextView pasteView = popupView.findViewById(IdRes.pasteId);
            pasteView.setOnClickListener(v -> onPasteClicked(v));
        }
        pastePopup.showAsDropDown(codeInput);
    }

    private void onPasteClicked(View view) {
        // Sends the standard paste action to the code field, as its context menu would, and then
        // hides the popup.
        codeInput.onTextContextMenuItem(android.R.id.paste);
        pastePopup.dismiss();
    }
}
