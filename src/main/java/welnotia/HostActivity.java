/*
 * Hosts a single GoodsDetailFragment in R.id.l1, configured from the launching intent. onCreate
 * first copies five extras into fields. It then builds the fragment once with the immersive and
 * hasRemaining flags and with close and purchase callbacks. On every pass it sets the video URL,
 * source and login flag before replacing the fragment into the container. Back presses go to the
 * fragment, and its two callbacks are what end the activity.
 */
package welnotia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.gyf.immersionbar.ImmersionBar;

import app.common.base.BaseActivity;
import strings.codec.table.StringTable;
import app.common.ui.helper.GoodsDetailFragment;

import android.content.Intent;
import android.os.Bundle;

import com.tortevia.wallpaperaccts.R;

import java.util.LinkedHashMap;

public final class HostActivity extends BaseActivity {
    public GoodsDetailFragment detailFragment;
    public String videoUrl;
    public String source;
    public boolean immersive;
    public boolean hasRemaining;
    public boolean loggedIn;

    public HostActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void setupStatusBar() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.navigationBarDarkIcon(false);
        statusBar.init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the fragment is configured, because the setters below read the fields it
        // fills.
        readIntentExtras();
        if (this.detailFragment == null) {
            this.detailFragment = new GoodsDetailFragment();
            GoodsDetailFragment goodsDetailFragment = this.detailFragment;
            if (goodsDetailFragment != null) {
                goodsDetailFragment.setImmersive(this.immersive);
            }
            GoodsDetailFragment goodsDetailFragment2 = this.detailFragment;
            if (goodsDetailFragment2 != null) {
                goodsDetailFragment2.setHasRemaining(this.hasRemaining);
            }
            GoodsDetailFragment goodsDetailFragment3 = this.detailFragment;
            if (goodsDetailFragment3 != null) {
                goodsDetailFragment3.setOnCancel(new CloseAction());
            }
            GoodsDetailFragment goodsDetailFragment4 = this.detailFragment;
            if (goodsDetailFragment4 != null) {
                goodsDetailFragment4.setPurchaseCallback(new ResultAction());
            }
        }
        GoodsDetailFragment goodsDetailFragment5 = this.detailFragment;
        if (goodsDetailFragment5 != null) {
            goodsDetailFragment5.setVideoUrl(getVideoUrl());
            goodsDetailFragment5.setSource(getSource());
            goodsDetailFragment5.setLoggedIn(this.loggedIn);
            // Tagged with this activity's simple class name. commitAllowingStateLoss lets the
            // commit go ahead even after state has been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.l1, goodsDetailFragment5, Reflection.getOrCreateKotlinClass(HostActivity.class).getSimpleName()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 5001 closes this screen, whatever resultCode is.
        if (5001 == requestCode) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ax;
    }

    @Override
    public void onBackPressed() {
        GoodsDetailFragment goodsDetailFragment = this.detailFragment;
        // super is never called, so back does only what handleBackPress does, and with no fragment
        // the press is ignored.
        if (goodsDetailFragment == null) {
            return;
        }
        goodsDetailFragment.handleBackPress();
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        // A missing intent or extra leaves the strings null and the three flags false.
        this.videoUrl = intent == null ? null : intent.getStringExtra(StringTable.get(""));
        Intent intent2 = getIntent();
        this.source = intent2 == null ? null : intent2.getStringExtra(StringTable.get(""));
        Intent intent3 = getIntent();
        this.loggedIn = intent3 == null ? false : intent3.getBooleanExtra(StringTable.get(""), false);
        Intent intent4 = getIntent();
        this.immersive = intent4 == null ? false : intent4.getBooleanExtra(StringTable.get(""), false);
        Intent intent5 = getIntent();
        this.hasRemaining = intent5 == null ? false : intent5.getBooleanExtra(StringTable.get(""), false);
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public final String getSource() {
        return this.source;
    }

    /**
     * Passed as the fragment's cancel callback; it finishes the activity without setting a result.
     */
    private final class CloseAction extends Lambda<Unit> implements Function0<Unit> {
        CloseAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            close();
            return Unit.INSTANCE;
        }

        public final void close() {
            HostActivity.this.finish();
        }
    }

    private final class ResultAction extends Lambda<Unit> implements Function0<Unit> {
        ResultAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            finishWithResult();
            return Unit.INSTANCE;
        }

        /**
         * Returns RESULT_OK with one boolean extra set to true, whereas CloseAction finishes with
         * no result set.
         */
        public final void finishWithResult() {
            Intent intent = new Intent();
            intent.putExtra(StringTable.get(""), true);
            HostActivity.this.setResult(RESULT_OK, intent);
            HostActivity.this.finish();
        }
    }
}
