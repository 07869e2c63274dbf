package welnotia;

import DBBDPRPR.PBQ_2;
import DBBDPRPR.RORQ.OQOROBBB.DOBQPOR;
import DBBDPRPR.RORQ.PDBPBQBB.BBRQQBODB_2;
import DBBDPRPR.RORQ.PDBPBQBB.DRRDQBR_2;

import GARDETOR.QOPROPBQ.DOBQPOR.QQRBPOO_2;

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
        QQRBPOO_2 statusBar = QQRBPOO_2.DOQR(this);
        statusBar.RRB(false);
        statusBar.OBRDPPRR();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
                goodsDetailFragment3.setOnCloseCallback(new CloseAction());
            }
            GoodsDetailFragment goodsDetailFragment4 = this.detailFragment;
            if (goodsDetailFragment4 != null) {
                goodsDetailFragment4.setOnResultCallback(new ResultAction());
            }
        }
        GoodsDetailFragment goodsDetailFragment5 = this.detailFragment;
        if (goodsDetailFragment5 != null) {
            goodsDetailFragment5.setVideoUrl(getVideoUrl());
            goodsDetailFragment5.setSource(getSource());
            goodsDetailFragment5.setLoggedIn(this.loggedIn);
            getSupportFragmentManager().beginTransaction().replace(R.id.l1, goodsDetailFragment5, DRRDQBR_2.QOQ(HostActivity.class).QOQ()).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
        if (goodsDetailFragment == null) {
            return;
        }
        goodsDetailFragment.handleBackPress();
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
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

    private final class CloseAction extends BBRQQBODB_2 implements DOBQPOR {
        CloseAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            close();
            return PBQ_2.DOBQPOR;
        }

        public final void close() {
            HostActivity.this.finish();
        }
    }

    private final class ResultAction extends BBRQQBODB_2 implements DOBQPOR {
        ResultAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            finishWithResult();
            return PBQ_2.DOBQPOR;
        }

        public final void finishWithResult() {
            Intent intent = new Intent();
            intent.putExtra(StringTable.get(""), true);
            HostActivity.this.setResult(-1, intent);
            HostActivity.this.finish();
        }
    }
}
