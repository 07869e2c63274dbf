/*
 * Launch screen that shows a SplashFragment in R.id.l1 and waits for its SplashViewModel to signal
 * ready. startedByEnterForeground records whether the app's return to the foreground opened this
 * screen. It is restored from the saved-state registry when available and is otherwise read from
 * the intent. When ready fires, a foreground start just finishes, while any other start opens
 * HomeActivity and then finishes.
 */
package welnotia;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import app.common.base.BaseActivity;
import app.core.stats.launch.LaunchReporter;
import app.core.ui.LaunchChecker;
import app.core.ui.splash.SplashViewModel;
import sdk.storage.prefs.PrefsHelper;
import ui.splash.SplashFragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.lifecycle.ViewModelProvider;

import com.tortevia.wallpaperaccts.R;

import java.util.LinkedHashMap;

public final class SplashActivity extends BaseActivity {
    public static final Companion companion = new Companion(null);
    /**
     * Fixed code that onCreate passes to LaunchReporter.
     */
    public final int reportCode;
    public SplashFragment splashFragment;
    public boolean startedByEnterForeground;

    public SplashActivity() {
        reportCode = 107;
        new LinkedHashMap<>();
    }

    public static final void onSplashDone(SplashActivity activity, Boolean done) {
        // The Boolean from ready is not inspected, so any emission ends the splash.
        if (activity.startedByEnterForeground) {
            activity.finish();
        } else {
            // Both outcomes open the main screen.
            if (!LaunchChecker.Companion.shouldRedirect(activity)) {
                activity.startActivity(new Intent(activity, HomeActivity.class));
            } else {
                activity.startActivity(new Intent(activity, HomeActivity.class));
            }
            activity.finish();
        }
    }

    /**
     * Supplied to the saved-state registry, so the flag survives recreation under the same name as
     * the intent extra.
     */
    public static final Bundle saveState(SplashActivity activity) {
        return BundleKt.bundleOf(TuplesKt.to("STARTED_BY_ENTER_FOREGROUND", Boolean.valueOf(activity.startedByEnterForeground)));
    }

    @Override
    public void setupStatusBar() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarColor(R.color.lb);
        statusBar.statusBarDarkFont(false);
        statusBar.hideBar(BarHide.FLAG_HIDE_BAR);
        statusBar.navigationBarColor(R.color.lb);
        statusBar.navigationBarDarkIcon(false);
        statusBar.init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Boolean restored;
        super.onCreate(savedInstanceState);
        showSplashOnForeground = false;
        // Saved state takes priority over the intent, so a recreated activity keeps the value it
        // saved before recreation.
        Bundle bundleConsumeRestoredStateForKey = getSavedStateRegistry().consumeRestoredStateForKey("cn.hixuan.SplashActivity.key");
        if (bundleConsumeRestoredStateForKey == null) {
            restored = null;
        } else {
            restored = Boolean.valueOf(bundleConsumeRestoredStateForKey.getBoolean("STARTED_BY_ENTER_FOREGROUND", false));
        }
        if (restored == null) {
            restored = Boolean.valueOf(Companion.readStartedByEnterForeground(companion, getIntent()));
        }
        this.startedByEnterForeground = restored.booleanValue();
        // Registered once per instance in onCreate, because the registry rejects a second provider
        // under the same key.
        getSavedStateRegistry().registerSavedStateProvider("cn.hixuan.SplashActivity.key", () -> saveState(this));
        if (this.splashFragment == null) {
            this.splashFragment = new SplashFragment();
        }
        SplashFragment splashFragment = this.splashFragment;
        if (splashFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.l1, splashFragment, "SplashFragment_").commit();
        }
        // Reported only when the first_in preference in new_user is false. The default of true
        // means a device with no stored value does not report.
        if (!PrefsHelper.getBoolean("new_user", this, "first_in", true)) {
            LaunchReporter.report(this, this.reportCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses the existing fragment and commits the replace again. startedByEnterForeground is
        // not re-read from the new intent.
        if (this.splashFragment == null) {
            this.splashFragment = new SplashFragment();
        }
        SplashFragment splashFragment = this.splashFragment;
        if (splashFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.l1, splashFragment, "SplashFragment_").commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        SplashFragment splashFragment = this.splashFragment;
        if (splashFragment == null || splashFragment.isDetached()) {
            return;
        }
        // Scoped to the fragment as ViewModelStoreOwner, so this is the instance held in that
        // fragment's store.
        SplashViewModel viewModel = new ViewModelProvider(splashFragment).get(SplashViewModel.class);
        // onStart runs again on each return to the started state, so this check stops a second
        // observer from being attached to the same LiveData.
        if (viewModel.getReady().hasObservers()) {
            return;
        }
        viewModel.getReady().observe(this, value -> onSplashDone(this, value));
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.at;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static final boolean readStartedByEnterForeground(Companion companion, Intent intent) {
            return companion.isStartedByEnterForeground(intent);
        }

        /**
         * A null intent or missing extras give false.
         */
        public final boolean isStartedByEnterForeground(Intent intent) {
            Bundle extras;
            return (intent == null || (extras = intent.getExtras()) == null) ? false : extras.getBoolean("STARTED_BY_ENTER_FOREGROUND", false);
        }
    }
}
