/*
 * Screen that shows a MineFragment in R.id.fb and reports a MyPage view with HomePage as the
 * origin. Callers start it through Companion.start or the static startActivity, and both put a
 * form_source extra, which onCreate reads but does not use. Activity results and permission
 * results are forwarded to every fragment the manager holds, so the fragment can handle the
 * requests it made.
 */
package welnotia;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.gyf.immersionbar.ImmersionBar;

import com.ai.report.EventReporter;
import app.common.base.BaseActivity;
import com.ai.fragment.MineFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tortevia.wallpaperaccts.R;

import java.util.LinkedHashMap;
import java.util.List;

public final class MineActivity extends BaseActivity {
    /**
     * Gates the Log.i calls; while it is false, no logging runs.
     */
    public static final boolean DEBUG = false;
    public static final Companion companion = new Companion(null);

    public MineActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void setupStatusBar() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarColor(R.color.lb);
        statusBar.navigationBarDarkIcon(true);
        statusBar.navigationBarColor(org.lorvaria.mediation.ssp.R.color.white);
        statusBar.init();
        Window window = getWindow();
        if (window != null) {
            // Sets the status bar colour on the window directly as well, after ImmersionBar has
            // applied its settings.
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.lb));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DEBUG) {
            Log.i("MineActivity", "onCreate: ---");
        }
        Intent intent = getIntent();
        if (intent != null) {
            intent.getStringExtra("form_source");
        }
        switchFragmentByLoginState();
        EventReporter.reportPage("MyPage", null, null, null, null, "HomePage");
    }

    public final void switchFragmentByLoginState() {
        if (DEBUG) {
            Log.i("MineActivity", "switchFragmentByLoginState: --");
        }
        // No transaction is begun once the activity is finishing or destroyed. The replace drops
        // any fragment already in R.id.fb.
        if (!isFinishing() && !isDestroyed()) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransactionBeginTransaction = supportFragmentManager.beginTransaction();
            fragmentTransactionBeginTransaction.replace(R.id.fb, new MineFragment());
            fragmentTransactionBeginTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ak;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = supportFragmentManager.getFragments();
        // Forwarded to each fragment the manager holds, after the base class has had its turn.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = supportFragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context, String formSource) {
            Intent intent = new Intent(context, MineActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity, since such a context has no task to join.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("form_source", formSource);
            context.startActivity(intent);
        }
    }

    /**
     * Builds the same intent as Companion.start but adds no flags, leaving the task to the context
     * passed in.
     */
    public static void startActivity(Context context, String formSource) {
        Intent intent = new Intent(context, MineActivity.class);
        intent.putExtra("form_source", formSource);
        context.startActivity(intent);
    }
}
