/*
 * Builds a settings screen of preference rows and a login/logout button, and reports the page view
 * and each click to EventReporter together with the source that launched it. Callers start it
 * through Companion.startActivity, which passes the source as the "form_source" extra that
 * onCreate reads. Every click handler is a static method taking the activity, and each one passes
 * through Throttle.checkDefaultInterval() first. Logout runs as a chain: the button opens
 * LogoutDialog, its confirm listener checks the network and calls performLogout, and the logout
 * callback refreshes the button and dismisses the dialog held in logoutDialog. View lookups go
 * through findCachedViewById.
 */
package welnotia;

import app.core.account.AccountManager;
import app.core.account.LogoutCallback;
import app.core.vip.helper.LinkTextHelper;
import app.core.util.UpdateHelper;
import com.ai.report.EventReporter;
import StringTable.common.util.Throttle;
import StringTable.common.util.SafeToast;
import app.base.toolbar.BaseToolbarActivity;
import GARDETOR.DOBQPOR.copydialog.CopyTextDialog;
import app.core.dialog.logout.LogoutDialog;
import app.upgrade.UpdateScheduler;

import com.ai.utils.common.NetworkUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import cn.sybetro.account.login.ThirdLoginActivity;
import cn.sybetro.account.login.WithdrawAccountActivity;

import com.tortevia.wallpaperaccts.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SettingsActivity extends BaseToolbarActivity {

    /**
     * Shared launcher, used as SettingsActivity.launcher.startActivity(context, source).
     */
    public static final Companion launcher = new Companion();
    /**
     * Null when the activity starts with no intent or without the "form_source" extra; passed
     * unchanged as the last argument of reportPage.
     */
    public String formSource;
    /**
     * Set by showLogoutDialog and read by the logout callback's onFinish, so a later
     * showLogoutDialog replaces the dialog that onFinish will dismiss.
     */
    public LogoutDialog logoutDialog;
    /**
     * Filled lazily by findCachedViewById and keyed by view id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public static final class Companion {
        public Companion() {
        }

        /**
         * The key "form_source" must match the key onCreate reads; a null str is stored and read
         * back as null.
         */
        public final void startActivity(Context context, String str) {
            Intent intent = new Intent(context, SettingsActivity.class);
            intent.putExtra("form_source", str);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.formSource = intent == null ? null : intent.getStringExtra("form_source");
        setupPreferences();
        EventReporter.reportPage("Settings", null, null, null, null, this.formSource);
    }

    /**
     * Refreshes the login button each time the screen returns to the foreground, so a login
     * finished in ThirdLoginActivity shows up here; on first launch this repeats the call made at
     * the end of setupPreferences.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateLoginState();
    }

    /**
     * Wires every row once. The update row shows "V" followed by the fixed literal and is visible
     * only while UpdateHelper reports an update available; otherwise it is GONE and takes no
     * space. Each listener captures this activity and forwards it to a static handler.
     */
    public final void setupPreferences() {
        ((PreferenceItemView) findCachedViewById(R.id.preference_update))
                .setRightDesc("V" + "1.0.0.101.1005");
        ((PreferenceItemView) findCachedViewById(R.id.preference_update)).setOnClickListener(view -> checkForUpdate(this, view));
        if (UpdateHelper.Companion.isUpdateAvailable(this)) {
            ((PreferenceItemView) findCachedViewById(R.id.preference_update)).setVisibility(View.VISIBLE);
        } else {
            ((PreferenceItemView) findCachedViewById(R.id.preference_update)).setVisibility(View.GONE);
        }
        ((PreferenceItemView) findCachedViewById(R.id.preference_about_us)).setOnClickListener(view -> openAboutUs(this, view));
        ((PreferenceItemView) findCachedViewById(R.id.preference_user_agreement)).setOnClickListener(view -> openUserAgreement(this, view));
        ((PreferenceItemView) findCachedViewById(R.id.preference_privacy_text)).setOnClickListener(view -> openPrivacyPolicy(this, view));
        ((PreferenceItemView) findCachedViewById(R.id.preference_personal_information)).setOnClickListener(view -> openPersonalInfo(this, view));
        ((PreferenceItemView) findCachedViewById(R.id.preference_third_party_information)).setOnClickListener(view -> openThirdPartySharing(this, view));
        ((PreferenceItemView) findCachedViewById(R.id.preference_contact)).setOnClickListener(view -> showContactSupport(this, view));
        ((TextView) findCachedViewById(R.id.tv_login_out)).setOnClickListener(view -> onLogoutOrLoginClick(this, view));
        ((PreferenceItemView) findCachedViewById(R.id.preference_withdraw_account)).setOnClickListener(view -> openWithdraw(this, view));
        updateLoginState();
    }

    /**
     * Two states: when logged in, the button shows string m2 and the withdraw row is visible;
     * otherwise it shows m1 and the withdraw row is GONE, so withdrawal is reachable only while
     * logged in.
     */
    public final void updateLoginState() {
        if (AccountManager.Companion.isLoggedIn()) {
            ((TextView) findCachedViewById(R.id.tv_login_out)).setText(R.string.m2);
            ((PreferenceItemView) findCachedViewById(R.id.preference_withdraw_account)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findCachedViewById(R.id.tv_login_out)).setText(R.string.m1);
            ((PreferenceItemView) findCachedViewById(R.id.preference_withdraw_account)).setVisibility(View.GONE);
        }
    }

    /**
     * Runs AccountManager's logout with a callback. onSuccess re-reads the login state, so the
     * button flips and the withdraw row hides. onFinish dismisses whatever dialog logoutDialog
     * holds, if any.
     */
    public final void performLogout() {
        AccountManager.Companion.logout(this, new LogoutCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String str) {
                refreshAfterLogin();
                setLoadingState(false);
            }

            @Override
            public void onFinish() {
                LogoutDialog dialog = logoutDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                setLoadingState(false);
            }
        });
    }

    /**
     * Confirm handler of the logout dialog: with no network it shows string en as a toast on the
     * UI thread, and otherwise it starts the logout.
     */
    public static final void onLoginClick(SettingsActivity activity, View view) {
        if (!NetworkUtils.isAvailable(activity)) {
            SafeToast.showOnUiThread(activity, activity.getString(R.string.en));
        } else {
            activity.performLogout();
        }
    }

    /**
     * When logged in, opens the logout dialog, reports LogoutClick and returns early so the login
     * branch is skipped. When logged out, starts ThirdLoginActivity with "Settings" as its source
     * and reports Login. A click rejected by the throttle reports nothing.
     */
    public static final void onLogoutOrLoginClick(SettingsActivity activity, View view) {
        if (Throttle.checkDefaultInterval()) {
            if (AccountManager.Companion.isLoggedIn()) {
                activity.showLogoutDialog();
                EventReporter.reportClick("LogoutClick", null, "Settings", null);
                return;
            }
            ThirdLoginActivity.startActivity(activity, "Settings", null);
            EventReporter.reportClick("Login", null, "Settings", null);
        }
    }

    /**
     * Creates a fresh dialog on each call and attaches a no-op load listener and the confirm
     * listener. It shows the dialog under a fixed tag only while the activity is not finishing;
     * when it is finishing, the dialog is still stored in logoutDialog but never shown.
     */
    public final void showLogoutDialog() {
        logoutDialog = LogoutDialog.Companion.newInstance();
        LogoutDialog dialog = logoutDialog;
        if (dialog != null) {
            dialog.setOnLoadListener(SettingsActivity::noOp);
        }
        LogoutDialog dialog2 = logoutDialog;
        if (dialog2 != null) {
            dialog2.setOnConfirmListener(view -> onLoginClick(this, view));
        }
        if (!isFinishing() && logoutDialog != null) {
            LogoutDialog dialog3 = logoutDialog;
            dialog3.show(getSupportFragmentManager(), "LogoutAccountBottomDialogFragment");
        }
    }

    // Listener that does nothing.
    public static final void noOp(View view) {
    }

    /**
     * Called from the logout success callback to re-read the login state.
     */
    private void refreshAfterLogin() {
        updateLoginState();
    }

    public static final void openWithdraw(SettingsActivity activity, View view) {
        if (Throttle.checkDefaultInterval()) {
            activity.startActivity(new Intent(activity, WithdrawAccountActivity.class));
            EventReporter.reportClick("Withdraw", null, "Settings", null);
        }
    }

    public static final void openAboutUs(SettingsActivity activity, View view) {
        if (Throttle.checkDefaultInterval()) {
            activity.startActivity(new Intent(activity, AboutUsActivity.class));
            EventReporter.reportClick("AboutUs", null, "Settings", null);
        }
    }

    public static final void openUserAgreement(SettingsActivity activity, View view) {
        if (Throttle.checkDefaultInterval()) {
            LinkTextHelper.openLink(
                    activity, null,
                    "https://www.policy-host.example/policy/app/user_privacy.html"
            );
            EventReporter.reportClick("UserPrivacy", null, "Settings", null);
        }
    }

    public static final void openPrivacyPolicy(SettingsActivity activity, View view) {
        if (Throttle.checkDefaultInterval()) {
            LinkTextHelper.openLink(
                    activity, null,
                    "https://www.policy-host.example/policy/app/privacy.html"
            );
            EventReporter.reportClick("Privacy", null, "Settings", null);
        }
    }

    public static final void openPersonalInfo(SettingsActivity activity, View view) {
        if (Throttle.checkDefaultInterval()) {
            LinkTextHelper.openLink(
                    activity, null,
                    "https://www.policy-host.example/policy/app/Personal-information-description-list.html"
            );
            EventReporter.reportClick("PersonalList", null, "Settings", null);
        }
    }

    public static final void openThirdPartySharing(SettingsActivity activity, View view) {
        if (Throttle.checkDefaultInterval()) {
            LinkTextHelper.openLink(
                    activity, null,
                    "https://www.policy-host.example/policy/app/Third-party-information-sharing-list.html"
            );
            EventReporter.reportClick("ShareList", null, "Settings", null);
        }
    }

    /**
     * The click is reported even when the fragment manager is null and no dialog is shown.
     */
    public static final void showContactSupport(SettingsActivity activity, View view) {
        if (Throttle.checkDefaultInterval()) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            if (supportFragmentManager != null) {
                CopyTextDialog create = CopyTextDialog.Companion.create();
                create.show(supportFragmentManager, "CallServiceBottomDialog");
            }
            EventReporter.reportClick("ContactSupport", null, "Settings", null);
        }
    }

    public static final void checkForUpdate(SettingsActivity activity, View view) {
        if (Throttle.checkDefaultInterval()) {
            UpdateScheduler.schedule(activity);
            EventReporter.reportClick("UpdateCheak", null, "Settings", null);
        }
    }

    public final void setLoadingState(boolean z) {
    }

    // Looks up a view by id once and caches it.
    public View findCachedViewById(int i) {
        // Example: the first lookup of preference_update in setupPreferences calls findViewById
        // and stores the result, and the later lookups of that id read the map. A null result is
        // never stored, so a missing id is searched again on every call.
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view == null) {
                return null;
            }
            map.put(i, view);
        }
        return view;
    }
}
