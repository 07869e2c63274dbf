/*
 * Drives the verification-code step of phone login. It shows the number passed in the "num" extra,
 * runs a 60-second countdown on the send button, and submits the typed code through the
 * LoginManager that PhoneLoginActivity holds statically. A text watcher switches the button
 * between its login and get-code looks as the input reaches or leaves six characters. A successful
 * verify saves the user, may mark the login source and closes the screen, while a failure only
 * shows a toast.
 */
package cn.sybetro.account.login;

import com.tortevia.wallpaperaccts.R;
import StringTable.common.util.ToastUtils;
import common.base.util.LoginTracker;

import app.core.account.UserInfo;
import app.core.account.UserManager;
import sdk.client.core.account.login.LoginListener;
import sdk.account.lib.core.login.LoginManager;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class GetCodeActivity extends AppCompatActivity {

    /**
     * Started in onCreate and cancelled when six characters are typed or in onDestroy.
     */
    public CodeCountdownTimer countDownTimer;
    public Button sendButton;
    public EditText codeInput;
    public ImageView backView;
    public TextView numberText;
    /**
     * Read once when the activity is constructed. If PhoneLoginActivity has no manager at that
     * point this stays null, and submitCode then does nothing beyond its length check.
     */
    public final LoginManager loginService = PhoneLoginActivity.loginManager;


    /**
     * Called from the send button. A code shorter than six characters is rejected with a toast
     * before the login manager is contacted.
     */
    public final void submitCode(String code) {
        UserManager.getUserInfo();
        if (code.length() < 6) {
            ToastUtils.showToast(GetCodeActivity.this, getString(R.string.error_code), 0);
            return;
        }
        if (loginService != null) {
            loginService.verifyCode(code, new LoginListener() {
                @Override
                public void onPreLogin(int i) {

                }

                @Override
                public void onPrePrepare(int i) {

                }

                @Override
                public void onPrepareFinish() {
                    
                }

                @Override
                public void onLoginSuccess(UserInfo user) {
                    // A null user skips the save, so the user read back below may be an earlier
                    // stored one or null.
                    if (user != null) {
                        user.save(GetCodeActivity.this, true);
                    }
                    UserInfo savedUser = UserManager.getUserInfo();
                    // The login source is marked only when a stored user exists and has a
                    // non-empty account.
                    if (savedUser != null && !TextUtils.isEmpty(savedUser.account)) {
                        if (LoginTracker.getInstance() != null) {
                                LoginTracker.getInstance().markLoginSource(1);
                        }
                    }
                    if (savedUser != null && TextUtils.isEmpty(savedUser.account)) {
                        String account = savedUser.account;
                    }
                    ToastUtils.showToast(GetCodeActivity.this, getString(R.string.verify_success), 0);
                    finish();
                }

                @Override
                public void onLoginFailed(int i, String s) {
                    // The screen stays open on failure, so the code can be retyped and submitted
                    // again.
                    ToastUtils.showToast(GetCodeActivity.this, getString(R.string.code_error), 0);
                }
            });
        }
    }

    public final void bindViews(){
        sendButton = findViewById(R.id.count_btn);
        codeInput = findViewById(R.id.input_code);
        backView = findViewById(R.id.back_iv);
        numberText = findViewById(R.id.show_code_num);
    }

    public final void bindBackListener(){
        // Back closes this screen and explicitly opens PhoneLoginActivity again.
        backView.setOnClickListener(v -> {
            finish();
            startActivity(new Intent(GetCodeActivity.this, PhoneLoginActivity.class));
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getcode);
        bindViews();
        // Sixty seconds in one-second ticks. Each tick writes to sendButton, so the timer has to
        // start after bindViews has set it.
        countDownTimer = new CodeCountdownTimer(60000, 1000);
        countDownTimer.start();
        bindBackListener();


        Intent intent = getIntent();
        String userPhoneNumber = intent.getStringExtra("num");

        numberText.getPaint().setFakeBoldText(true);//字体加粗
        numberText.setText(getString(R.string.send_code_to) + userPhoneNumber);

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Exactly six characters switch the button to the pressed login look and stop the
                // countdown. The timer is not restarted if a character is then deleted.
                if (GetCodeActivity.this.codeInput.getText().length() == 6) {
                    GetCodeActivity.this.sendButton.setBackgroundResource(R.drawable.get_code_press);
                    GetCodeActivity.this.sendButton.setText(R.string.login);
                    countDownTimer.cancel();
                } else {
                    GetCodeActivity.this.sendButton.setBackgroundResource(R.drawable.get_code_normal);
                    GetCodeActivity.this.sendButton.setText(R.string.get_code);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Every click goes to submitCode, whatever the button currently shows; the length check
        // there decides whether anything is sent.
        GetCodeActivity.this.sendButton.setOnClickListener(v -> submitCode(codeInput.getText().toString()));

        String from = intent.getStringExtra("form_source");
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls from writing to this activity's button after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public class CodeCountdownTimer extends CountDownTimer {
        public CodeCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45300 ms left shows the get_again text followed by
            // 45s.
            GetCodeActivity.this.sendButton.setText(GetCodeActivity.this.getString(R.string.get_again) + (millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Only the background is reset; the text keeps whatever the last onTick wrote.
            GetCodeActivity.this.sendButton.setBackgroundResource(R.drawable.get_code_normal);
        }
    }
}
