/*
 * Shows an about screen with a fixed version label and three underlined text links, two of which
 * open policy pages through LinkTextHelper while the third only passes the click throttle.
 * onCreate binds the views, then attaches listeners, then sets text and underlines. Each click
 * first goes through Throttle.checkDefaultInterval() and stops when it returns false.
 */
package welnotia;

import app.common.base.BaseActivity;
import app.core.vip.helper.LinkTextHelper;
import StringTable.common.util.Throttle;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.tortevia.wallpaperaccts.R;

public class AboutUsActivity extends BaseActivity{
    public TextView privacyText, userPrivacyText, agreementText, versionText;
    /**
     * Dereferences the fields that bindViews assigns, so it must run after bindViews or the first
     * setOnClickListener throws NullPointerException.
     */
    public final void bindClickListeners(){
        privacyText.setOnClickListener(v -> openPrivacy());
        agreementText.setOnClickListener(v -> onAgreementClick());
        userPrivacyText.setOnClickListener(v -> onUserPrivacyClick());
    }
    public final void bindViews(){
        versionText = (TextView) findViewById(R.id.a7g);
        privacyText = (TextView) findViewById(R.id.a67);
        userPrivacyText = (TextView) findViewById(R.id.a6q);
        agreementText = (TextView) findViewById(R.id.a4v);
        TextView iconView = (TextView) findViewById(R.id.c6);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        bindClickListeners();
        versionText.setText("1.0.0.101.1005");
        // setFlags replaces the paint's whole flag set with the underline flag alone, rather than
        // adding the flag to the ones already set.
        privacyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userPrivacyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a3;
    }

    @Override
    public void setupStatusBar() {
        // The ImmersionBar builder only records dark status-bar text, the status-bar colour
        // resource and non-dark navigation icons, and none of it takes effect until init() is
        // called last.
        ImmersionBar statusBarConfig = ImmersionBar.with(this);
        statusBarConfig.statusBarDarkFont(true);
        statusBarConfig.statusBarColor(R.color.lb);
        statusBarConfig.navigationBarDarkIcon(false);
        statusBarConfig.navigationBarColor(org.lorvaria.mediation.ssp.R.color.white);
        statusBarConfig.init();
    }

    public void openPrivacy() {
        if (!Throttle.checkDefaultInterval())
            return;
        LinkTextHelper.openLink(this, null,"https://www.policy-host.example/policy/app/privacy.html");
    }

    // The agreement link opens nothing; the click only passes through the throttle.
    public void onAgreementClick() {
        if (!Throttle.checkDefaultInterval())
            return;
    }

    public void onUserPrivacyClick(){
        openUserPrivacy();
    }

    public void openUserPrivacy(){
        if (!Throttle.checkDefaultInterval())
            return;
        LinkTextHelper.openLink(this, null,"https://www.policy-host.example/policy/app/user_privacy.html");
    }
}
