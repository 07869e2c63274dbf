/*
 * Shows a login page that offers a third-party sign-in and a switch to phone login, and both are
 * gated on a ticked agreement box. The companion launcher uses a remote config value and a session
 * check to decide whether to open the page now or hand a deferred task to SessionManager. On the
 * page, taps on either login button go through ensureAgreed. It either lets the action run or
 * shows a dialog whose confirm ticks the box and runs the action again. Lifecycle callbacks drive
 * a background video and time how long the page is visible, and onDestroy releases the auth helper
 * and the progress dialog.
 */
package com.ai.account.ui;

import login.LoginCallback;
import login.LoginService;

import runtime.Checks;
import runtime.ConstructorMarker;
import runtime.LambdaBase;

import dialog.ConfirmDialog;

import helper.DialogUtils;

import strings.StringDecoder;

import result.VoidResult;

import function.Action;

import core.AccountDelegate;
import core.Anims;
import core.Colors;
import core.Drawables;
import core.Layouts;
import core.SessionManager;
import core.StringIds;
import core.Toasts;
import core.ViewIds;

import text.StringSearch;

import auth.AuthHelper;
import progress.LoadingDialog;
import user.UserInfo;
import store.UserStore;
import stats.Tracker;
import toast.ToastUtils;
import config.RemoteConfig;

import com.gyf.immersionbar.ImmersionBar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ThirdLoginActivity extends AppCompatActivity {
    public static final String KEY_ONE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_TWO = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Single shared launcher instance; the deferred task classes call back into it, so all launch
     * logic lives in one place.
     */
    public static final Companion launcher = new Companion(null);
    /**
     * Gate for both login paths: flipped by the checkbox, set by the dialog's confirm, and preset
     * in onCreate for one phone-number value.
     */
    public boolean agreed;
    /**
     * Created on the first third-party login attempt and reused afterwards; released in onDestroy.
     */
    public AuthHelper authHelper;
    /**
     * Null whenever no progress dialog is held, because dismissProgress clears it after
     * dismissing.
     */
    public LoadingDialog progressDialog;
    /**
     * Set in onStart and read in onStop to compute time on screen.
     */
    public long startTime;
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Both strings are replaced from intent extras in onCreate and passed to every tracking call;
     * the phone number is also forwarded to the phone login page.
     */
    public String phoneNumber = "";
    public String loginSource = "";

    /**
     * Returns the cached view for an id and falls back to findViewById. Only non-null results are
     * stored, so an id missing from the layout is searched again on every call. For example, while
     * no view with the video id exists, each video lookup in onResume, onStop and onDestroy calls
     * findViewById again.
     */
    public View findCachedView(int viewId) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            if (view != null) {
                map.put(viewId, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void finish() {
        // The transition override comes after super.finish so that the custom animation applies to
        // closing this page.
        super.finish();
        overridePendingTransition(Anims.enterAnim, Anims.exitAnim);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the phone-login service held statically by PhoneLoginActivity,
        // when one exists, before the default handling.
        LoginService loginService = PhoneLoginActivity.loginService;
        if (loginService != null) {
            loginService.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityThirdLogin);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // Listeners are attached after setContentView because findCachedView needs the inflated
        // layout; any lookup before it would find nothing.
        setupClickListeners();
        View findCachedView = findCachedView(ViewIds.backButton);
        ViewGroup.LayoutParams layoutParams = findCachedView.getLayoutParams();
        if (layoutParams == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Push the back button below the status bar
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        // The cast assumes the back button's parent is a ConstraintLayout; the margin is the
        // status bar height in pixels as reported by ImmersionBar.
        layoutParams2.topMargin = ImmersionBar.getStatusBarHeight(this);
        findCachedView.setLayoutParams(layoutParams2);
        if (AccountDelegate.get() != null) {
            AccountDelegate.get().bindAgreement(this, (TextView) findCachedView(ViewIds.agreementText));
        }
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.phoneNumber = stringExtra;
        // When the phone-number extra equals a fixed decoded value, the box starts ticked and
        // agreed is set, so neither login button shows the dialog.
        if (Checks.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), this.phoneNumber)) {
            ((ImageView) findCachedView(ViewIds.agreeCheck)).setImageResource(Drawables.checkSelected);
            this.agreed = true;
        }
        String stringExtra2 = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.loginSource = stringExtra2;
        // Records the page being shown, tagged with the phone number and login source read just
        // above.
        Tracker.trackShow(StringDecoder.decode(new byte[]{}, new byte[]{}), this.phoneNumber, null, null, null, null, null, null, this.loginSource, null, null, 1788, null);
        ((FrameLayout) findCachedView(ViewIds.phoneLoginButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ThirdLoginActivity.onPhoneLoginClicked(ThirdLoginActivity.this, view);
            }
        });
        ((FrameLayout) findCachedView(ViewIds.thirdLoginButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ThirdLoginActivity.onThirdLoginClicked(ThirdLoginActivity.this, view);
            }
        });
        // Runs after bindAgreement, so the spanned text and link movement method set here are the
        // last ones applied to the agreement view.
        setupAgreementText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AuthHelper helper = this.authHelper;
        // The helper exists only if a third-party login was attempted, so release is skipped
        // otherwise.
        if (helper != null) {
            Checks.checkNotNull(helper);
            helper.release();
        }
        // Stops the video and detaches its prepared and completion listeners so that none of them
        // fire after the activity is destroyed.
        VideoView videoView = (VideoView) findCachedView(ViewIds.videoView);
        if (videoView != null) {
            videoView.stopPlayback();
        }
        VideoView videoView2 = (VideoView) findCachedView(ViewIds.videoView);
        if (videoView2 != null) {
            videoView2.setOnPreparedListener(null);
        }
        VideoView videoView3 = (VideoView) findCachedView(ViewIds.videoView);
        if (videoView3 != null) {
            videoView3.setOnCompletionListener(null);
        }
        // Also closes a progress dialog still open from an unfinished login.
        dismissProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoView videoView = (VideoView) findCachedView(ViewIds.videoView);
        if (videoView != null) {
            // The video resumes each time the page returns to the foreground; onStop pauses it.
            videoView.start();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Timing starts here and ends in onStop, so each visible period is measured on its own.
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        VideoView videoView = (VideoView) findCachedView(ViewIds.videoView);
        if (videoView != null) {
            videoView.pause();
        }
        // Example: onStart at 10,000 ms and onStop at 13,500 ms reports 3,500. Any exception from
        // tracking is swallowed so that stopping the page is never interrupted.
        try {
            // Report how long the page was visible
            int currentTimeMillis = (int) (System.currentTimeMillis() - this.startTime);
            Tracker.trackStay(StringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, null, null, currentTimeMillis, 510, null);
        } catch (Exception ignored) {
        }
    }

    /**
     * Wires the checkbox row and the back button; onCreate calls it after setting the layout.
     */
    public final void setupClickListeners() {
        final ThirdLoginActivity thirdLoginActivity = this;
        ((FrameLayout) thirdLoginActivity.findCachedView(ViewIds.agreeLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ThirdLoginActivity.onAgreeClicked(thirdLoginActivity, view);
            }
        });
        ((ImageView) thirdLoginActivity.findCachedView(ViewIds.backButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ThirdLoginActivity.onBackClicked(thirdLoginActivity, view);
            }
        });
    }

    public static final void onAgreeClicked(ThirdLoginActivity activity, View view) {
        // Toggles the flag first and then shows the matching icon, so the image always reflects
        // agreed after a tap.
        activity.agreed = !activity.agreed;
        if (activity.agreed) {
            ((ImageView) activity.findCachedView(ViewIds.agreeCheck)).setImageResource(Drawables.checkSelected);
        } else {
            ((ImageView) activity.findCachedView(ViewIds.agreeCheck)).setImageResource(Drawables.checkNormal);
        }
    }

    public static final void onBackClicked(ThirdLoginActivity activity, View view) {
        activity.finish();
    }

    public final void setupAgreementText() {
        // Builds the agreement sentence with two tappable phrases, each coloured and opening
        // WebViewActivity with its own page. Each phrase is found by searching the full text, so
        // each phrase resource must appear inside the agreement text for its index to be a valid
        // span start.
        TextView textView = (TextView) findViewById(ViewIds.agreementText);
        String string = getString(StringIds.agreementText);
        SpannableString spannableString = new SpannableString(string);
        int start = StringSearch.indexOf(string, getString(StringIds.userAgreement), 0, false, 6, (Object) null);
        // The end is start plus phrase length; for example, a phrase at index 7 with 4 characters
        // spans 7 to 11, exclusive.
        int length = getString(StringIds.userAgreement).length() + start;
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not
        // absorbed into the span.
        spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), start, length, 33);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.LAUNCHER.startActivity(ThirdLoginActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link look with the link colour resource and no underline.
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(ThirdLoginActivity.this, Colors.linkColor));
                ds.setUnderlineText(false);
            }
        }, start, length, 33);
        int start2 = StringSearch.indexOf(string, getString(StringIds.privacyPolicy), 0, false, 6, (Object) null);
        int length2 = getString(StringIds.privacyPolicy).length() + start2;
        // -1 as an ARGB int is opaque white.
        spannableString.setSpan(new ForegroundColorSpan(-1), start2, length2, 33);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.LAUNCHER.startActivity(ThirdLoginActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(ThirdLoginActivity.this, Colors.linkColor));
                ds.setUnderlineText(false);
            }
        }, start2, length2, 33);
        textView.setText(spannableString);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the phrases
        // would only be coloured.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns true when already agreed, which lets the caller continue. Otherwise it shows a
     * confirm dialog and returns false so the caller stops. Confirming ticks the box and calls
     * openPhoneLogin again when openPhone is true, or performLogin otherwise, and that call now
     * passes this check. Cancel only dismisses the dialog.
     */
    public final boolean ensureAgreed(final boolean openPhone) {
        if (!this.agreed) {
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitle(getString(StringIds.dialogTitle));
            dialog.setContent(getString(StringIds.dialogContent));
            dialog.setCancelText(getString(StringIds.dialogCancel));
            dialog.setConfirmText(getString(StringIds.dialogConfirm));
            dialog.setOnCancel(new DismissDialogTask(dialog));
            // Agreeing from the dialog ticks the box and continues with the chosen login
            final class AgreeTask extends LambdaBase implements Action {
                AgreeTask() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    performAction();
                    return VoidResult.INSTANCE;
                }

                public final void performAction() {
                    ((ImageView) findCachedView(ViewIds.agreeCheck)).setImageResource(Drawables.checkSelected);
                    // Set before calling the login method again so that its own ensureAgreed
                    // returns true instead of opening a second dialog.
                    agreed = true;
                    if (openPhone) {
                        ThirdLoginActivity.accessOpenPhoneLogin(ThirdLoginActivity.this);
                    } else {
                        ThirdLoginActivity.accessPerformLogin(ThirdLoginActivity.this);
                    }
                    // Dismissed last, after the chosen login has started; on the phone path the
                    // page has already called finish by then.
                    dialog.dismiss();
                }
            }
            dialog.setOnConfirm(new AgreeTask());
            dialog.show();
            return false;
        }
        return true;
    }

    /**
     * Checks through PackageManager whether a package is installed; a null or empty name and a
     * NameNotFoundException both yield false.
     */
    public final boolean isPackageInstalled(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            try {
                if (getPackageManager().getPackageInfo(packageName, 0) != null) {
                    return true;
                }
                return false;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Runs the third-party login. It stops at the agreement gate, and shows a toast and stops when
     * the required app is missing. Otherwise it records the click and starts the login through
     * AuthHelper. Results arrive on the callback, which manages the progress dialog and closes the
     * page on success.
     */
    public final void performLogin() {
        if (!ensureAgreed(false)) {
            return;
        }
        if (!isPackageInstalled(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ToastUtils.showRes(this, StringIds.appNotInstalled);
            return;
        }
        Tracker.trackClick(StringDecoder.decode(new byte[]{}, new byte[]{}), this.phoneNumber, null, null, null, null, null, null, null, this.loginSource, null, null, null, null, null, null, null, 130556, null);
        // Created lazily and kept, so repeated taps reuse one instance, which onDestroy releases.
        if (this.authHelper == null) {
            this.authHelper = new AuthHelper(this);
        }
        AuthHelper helper = this.authHelper;
        Checks.checkNotNull(helper);
        helper.login(new LoginCallback() {
            @Override
            public void onPreLogin(int loginType) {
            }

            @Override
            public void onPrePrepare(int number) {
                // Shows the progress dialog with an empty message when preparation begins; both
                // outcome callbacks dismiss it.
                showProgress(ThirdLoginActivity.this, "");
            }

            @Override
            public void onPrepareFinish() {
            }

            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                UserInfo user = UserStore.getUser(ThirdLoginActivity.this);
                // The login state is updated only when the stored user has a non-empty token and
                // an account delegate is registered.
                if (user != null && !TextUtils.isEmpty(user.token) && AccountDelegate.get() != null) {
                    AccountDelegate.get().setLoginState(2);
                }
                // Notifies the session manager and tracks success before dismissing progress and
                // closing the page.
                SessionManager.INSTANCE.notifyLogin();
                Tracker.trackResult(StringDecoder.decode(new byte[]{}, new byte[]{}), ThirdLoginActivity.accessPhoneNumber(ThirdLoginActivity.this), null, null, null, null, null, null, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null, null, null, null, null, ThirdLoginActivity.accessLoginSource(ThirdLoginActivity.this), null, 98044, null);
                dismissProgress();
                finish();
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                dismissProgress();
                Toasts.show(ThirdLoginActivity.this, ThirdLoginActivity.this.getString(StringIds.loginFailed), 0);
                // A failure leaves the page open, so the button can be tapped again; the error
                // code is logged as a string along with the message.
                Tracker.trackResult(StringDecoder.decode(new byte[]{}, new byte[]{}), ThirdLoginActivity.accessPhoneNumber(ThirdLoginActivity.this), null, null, null, msg, null, null, String.valueOf(code), null, null, null, null, null, null, ThirdLoginActivity.accessLoginSource(ThirdLoginActivity.this), null, 98012, null);
            }
        });
    }

    /**
     * Switches to PhoneLoginActivity after the agreement gate and passes along the phone number.
     * It then finishes this page, so back navigation does not return to it.
     */
    public final void openPhoneLogin() {
        if (!ensureAgreed(true)) {
            return;
        }
        Intent intent = new Intent(this, PhoneLoginActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), this.phoneNumber);
        startActivity(intent);
        finish();
    }

    /**
     * Creates the dialog lazily from the given activity and reuses it until dismissProgress clears
     * the field; the message is set again on every show.
     */
    public final void showProgress(Activity activity, String message) {
        if (this.progressDialog == null) {
            this.progressDialog = new LoadingDialog(activity);
        }
        LoadingDialog dialog = this.progressDialog;
        Checks.checkNotNull(dialog);
        dialog.setMessage(message);
        DialogUtils.show(this.progressDialog);
    }

    public final void dismissProgress() {
        DialogUtils.dismiss(this.progressDialog);
        this.progressDialog = null;
    }

    /**
     * Static accessors like this one let the anonymous callback and the local task class reach
     * this activity's fields and methods.
     */
    public static final String accessPhoneNumber(ThirdLoginActivity activity) {
        return activity.phoneNumber;
    }

    public static final void accessPerformLogin(ThirdLoginActivity activity) {
        activity.performLogin();
    }

    public static final void accessSetAgreed(ThirdLoginActivity activity, boolean agreed) {
        activity.agreed = agreed;
    }

    /**
     * Handler for the third-party login button; it takes the same path as the dialog's confirm
     * when openPhone is false.
     */
    public static final void onThirdLoginClicked(ThirdLoginActivity activity, View view) {
        activity.performLogin();
    }

    public static final String accessLoginSource(ThirdLoginActivity activity) {
        return activity.loginSource;
    }

    public static final void accessOpenPhoneLogin(ThirdLoginActivity activity) {
        activity.openPhoneLogin();
    }

    /**
     * Handler for the phone login button; it shares openPhoneLogin with the dialog's confirm path.
     */
    public static final void onPhoneLoginClicked(ThirdLoginActivity activity, View view) {
        activity.openPhoneLogin();
    }

    /**
     * Launch helpers for the activity, reached through the launcher field and the deferred task
     * classes.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * Marker constructor used to build the shared launcher; it only chains to the no-argument
         * one.
         */
        public Companion(ConstructorMarker marker) {
            this();
        }

        public final void launchIntent(Context context, String phoneNumber, String loginSource) {
            Intent intent = new Intent(context, ThirdLoginActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), phoneNumber);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), loginSource);
            // Only a non-activity context gets the flag below, which is
            // Intent.FLAG_ACTIVITY_NEW_TASK, and only an activity context gets the custom
            // transition after startActivity.
            if (!(context instanceof Activity)) {
                // Started outside an activity, so a new task is needed
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(Anims.enterAnim, Anims.exitAnim);
            }
        }

        /**
         * Puts the same extras as launchIntent but starts the page for a result, so the caller's
         * onActivityResult receives requestCode; it always applies the custom transition.
         */
        public final void launchIntentForResult(Activity activity, String phoneNumber, String loginSource, int requestCode) {
            Intent intent = new Intent(activity, ThirdLoginActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), phoneNumber);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), loginSource);
            activity.startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(Anims.enterAnim, Anims.exitAnim);
        }

        public final void startActivity(Context context, String phoneNumber, String loginSource) {
            // Opens the page directly unless the remote config value, read with default 1, equals
            // 1 and SessionManager reports a check is needed; in that case runCheck receives a
            // LaunchIntentTask to perform the launch instead. For example, a config value of 0
            // launches at once without calling needsCheck, because && short-circuits.
            if (RemoteConfig.INSTANCE.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1 && SessionManager.INSTANCE.needsCheck(context)) {
                SessionManager.INSTANCE.runCheck(context, phoneNumber, loginSource, new LaunchIntentTask(context, phoneNumber, loginSource));
            } else {
                launchIntent(context, phoneNumber, loginSource);
            }
        }

        public final void startActivityForResult(Activity activity, String phoneNumber, String loginSource, int requestCode) {
            // Same gate as startActivity, deferring through a StartActivityForResultTask that
            // keeps the request code.
            if (RemoteConfig.INSTANCE.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1 && SessionManager.INSTANCE.needsCheck(activity)) {
                SessionManager.INSTANCE.runCheck(activity, phoneNumber, loginSource, new StartActivityForResultTask(activity, phoneNumber, loginSource, requestCode));
            } else {
                launchIntentForResult(activity, phoneNumber, loginSource, requestCode);
            }
        }

        /**
         * Static bridge used by StartActivityForResultTask to reach launchIntentForResult on a
         * given companion.
         */
        public static final void accessLaunchIntentForResult(Companion companion, Activity activity, String phoneNumber, String loginSource, int requestCode) {
            companion.launchIntentForResult(activity, phoneNumber, loginSource, requestCode);
        }
    }

    /**
     * Static entry point that forwards to the shared launcher's startActivityForResult, so the
     * remote config and session gate still apply.
     */
    public static final void startActivityForResult(Activity activity, String str, String str2, int i) {
        launcher.startActivityForResult(activity, str, str2, i);
    }
}
