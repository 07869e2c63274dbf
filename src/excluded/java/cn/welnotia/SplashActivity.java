/*
 * Launch screen that hosts SplashFragment and leaves once the view model reached through that
 * fragment emits a navigate event. onCreate works out whether the screen was opened by the app
 * entering the foreground. It reads that flag from saved state or the intent extra, and registers
 * it to be saved again. onStart attaches one observer to SplashViewModel's navigateEvent.
 * navigateOnResult then either just finishes (foreground case) or opens MainActivity and finishes.
 */
package cn.welnotia;

import ui.splash.SplashFragment;

import com.ai.base.BaseActivity;
import com.ai.splash.SplashConfig;
import com.ai.splash.viewmodel.SplashViewModel;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import kotlin.TuplesKt;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.util.LinkedHashMap;

/**
 * 启动页
 */
public final class SplashActivity extends BaseActivity {

    /**
     * Set in onCreate and read by navigateOnResult; true means the splash only finishes instead of
     * opening MainActivity.
     */
    public boolean startedByForeground;

    /**
     * Created in onCreate when null and placed in R.id.splashContent; onStart looks up the
     * navigate view model through this fragment.
     */
    public SplashFragment splashFragment;

    public static final class Companion {

        /**
         * Reads the STARTED_BY_ENTER_FOREGROUND boolean; a null intent, null extras or a missing
         * key all give false.
         */
        public final boolean checkExtras(Intent intent) {
            Bundle extras;
            return ((intent == null || (extras = intent.getExtras()) == null) ? false : extras.getBoolean("STARTED_BY_ENTER_FOREGROUND", false));
        }

    }

    public static final Companion Companion = new Companion();

    /**
     * Produces the bundle stored under cn.SplashActivity.key when state is saved, so a recreated
     * activity keeps the flag rather than reading the intent again.
     */
    public static final Bundle saveStartedState(SplashActivity splashActivity) {

        return BundleKt.bundleOf(TuplesKt.to("STARTED_BY_ENTER_FOREGROUND", splashActivity.startedByForeground));
    }

    public SplashActivity() {
        new LinkedHashMap();
    }

    @Override
    public void setupWindow() {
        // Status and navigation bars get the same color with light icons, and FLAG_HIDE_BAR hides
        // the bars; none of the settings take effect until init() runs at the end.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.app_status_bar_color);
        immersionBar.statusBarDarkFont(false);
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        immersionBar.navigationBarColor(R.color.app_status_bar_color);
        immersionBar.navigationBarDarkIcon(false);
        immersionBar.init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        showSplashOnForeground = false;
        // Restored state wins over the intent: after a recreation the bundle holds the saved flag,
        // and only when it is absent, as on first creation, is the intent extra read. The registry
        // only holds restored state once super.onCreate has run, so this must come after it.
        Bundle consumeRestoredStateForKey = getSavedStateRegistry().consumeRestoredStateForKey("cn.SplashActivity.key");
        Boolean valueOf = consumeRestoredStateForKey == null ? null : Boolean.valueOf(consumeRestoredStateForKey.getBoolean("STARTED_BY_ENTER_FOREGROUND", false));
        this.startedByForeground = valueOf == null ? Companion.checkExtras(getIntent()) : valueOf.booleanValue();
        // The provider is registered after the consume, so the value written on save is the one
        // just resolved; each new activity instance registers on its own registry.
        getSavedStateRegistry().registerSavedStateProvider("cn.SplashActivity.key", () -> saveStartedState(this));

        if (splashFragment == null) {
            splashFragment = new SplashFragment();
        }
        // replace with tag SplashFragment_ swaps whatever the container holds for this fragment.
        if (splashFragment != null)
            getSupportFragmentManager().beginTransaction().replace(R.id.splashContent, splashFragment, "SplashFragment_").commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }





    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // startedByForeground keeps the value chosen in onCreate; the new intent's extras are not
        // read here.
        super.onNewIntent(intent);


        if (splashFragment == null) {
            splashFragment = new SplashFragment();
        }
        if (splashFragment != null)
            getSupportFragmentManager().beginTransaction().replace(R.id.splashContent, splashFragment, "SplashFragment_").commit();
    }

    @Override
    public void onStart() {
        super.onStart();


        final SplashFragment splashFragment = this.splashFragment;
        // There is nothing to observe until the fragment exists and is attached.
        if (splashFragment == null || splashFragment.isDetached()) {
            return;
        }
        SplashViewModel splashViewModel = new ViewModelProvider(splashFragment).get(SplashViewModel.class);
        // onStart runs on every return to the foreground; the hasObservers check keeps repeated
        // starts from adding further observers to the same event.
        if (splashViewModel.getNavigateEvent().hasObservers()) {
            return;
        }
        // The activity is the lifecycle owner, so values are delivered only while it is at least
        // started, and the observer is removed on destroy.
        splashViewModel.getNavigateEvent().observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                navigateOnResult(SplashActivity.this, (Boolean) obj);
            }
        });
    }

    /**
     * The method is left empty and does not call super, so the back key does nothing while the
     * splash is shown.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * When opened from the foreground the splash just finishes. Otherwise it starts MainActivity
     * and then finishes, so going back from MainActivity does not return to the splash.
     */
    public static final void navigateOnResult(SplashActivity splashActivity, Boolean bool) {
        if (splashActivity.startedByForeground) {
            splashActivity.finish();
        } else {
            if (!SplashConfig.Companion.isFirstLaunch(splashActivity)) {
                splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
            } else {
                splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
            }
            splashActivity.finish();
        }
    }


}
