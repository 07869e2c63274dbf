package welnotia;

import DBBDPRPR.QQRDQOPDP_2;
import DBBDPRPR.RORQ.PDBPBQBB.BPODB_2;

import GARDETOR.QOPROPBQ.DOBQPOR.QOQ;
import GARDETOR.QOPROPBQ.DOBQPOR.QQRBPOO_2;

import app.common.base.BaseActivity;
import app.core.stats.launch.LaunchReporter;
import app.core.ui.LaunchChecker;
import app.core.ui.splash.SplashViewModel;
import app.core.util.prefs.PrefsHelper;
import ui.splash.SplashFragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.lifecycle.ViewModelProvider;

import com.tortevia.wallpaperaccts.R;

import java.util.LinkedHashMap;

public final class SplashActivity extends BaseActivity {
    public static final Companion companion = new Companion(null);
    public final int reportCode;
    public SplashFragment splashFragment;
    public boolean startedByEnterForeground;

    public SplashActivity() {
        reportCode = 107;
        new LinkedHashMap<>();
    }

    public static final void onSplashDone(SplashActivity activity, Boolean done) {
        if (activity.startedByEnterForeground) {
            activity.finish();
        } else {
            // Both outcomes open the main screen.
            if (!LaunchChecker.Companion.shouldRedirect(activity)) {
                activity.startActivity(new Intent(activity, MainActivity.class));
            } else {
                activity.startActivity(new Intent(activity, MainActivity.class));
            }
            activity.finish();
        }
    }

    public static final Bundle saveState(SplashActivity activity) {
        return BundleKt.bundleOf(QQRDQOPDP_2.DOBQPOR("STARTED_BY_ENTER_FOREGROUND", Boolean.valueOf(activity.startedByEnterForeground)));
    }

    @Override
    public void setupStatusBar() {
        QQRBPOO_2 statusBar = QQRBPOO_2.DOQR(this);
        statusBar.PDO(R.color.lb);
        statusBar.OODP(false);
        statusBar.DDOBRQRQ(QOQ.FLAG_HIDE_BAR);
        statusBar.RDBDBB(R.color.lb);
        statusBar.RRB(false);
        statusBar.OBRDPPRR();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Boolean restored;
        super.onCreate(savedInstanceState);
        showSplashOnForeground = false;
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
        getSavedStateRegistry().registerSavedStateProvider("cn.hixuan.SplashActivity.key", () -> saveState(this));
        if (this.splashFragment == null) {
            this.splashFragment = new SplashFragment();
        }
        SplashFragment splashFragment = this.splashFragment;
        if (splashFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.l1, splashFragment, "SplashFragment_").commit();
        }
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
        SplashViewModel viewModel = new ViewModelProvider(splashFragment).get(SplashViewModel.class);
        if (viewModel.getSplashDone().hasObservers()) {
            return;
        }
        viewModel.getSplashDone().observe(this, value -> onSplashDone(this, value));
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

        public Companion(BPODB_2 marker) {
            this();
        }

        public static final boolean readStartedByEnterForeground(Companion companion, Intent intent) {
            return companion.isStartedByEnterForeground(intent);
        }

        public final boolean isStartedByEnterForeground(Intent intent) {
            Bundle extras;
            return (intent == null || (extras = intent.getExtras()) == null) ? false : extras.getBoolean("STARTED_BY_ENTER_FOREGROUND", false);
        }
    }
}
