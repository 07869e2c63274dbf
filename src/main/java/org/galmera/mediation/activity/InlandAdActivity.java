package org.galmera.mediation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import strings.codec.table.StringTable;

/**
 * Full-screen host the mediation starts to show a loaded ad of one kind (splash, native,
 * interstitial). The intent carries the placement id under which the ad was registered; the
 * ad draws itself into {@link #adRoot}. With nothing registered the page closes at once.
 */
public abstract class InlandAdActivity extends Activity {
    /** Opens the ad that was registered for a placement inside a host page. */
    public interface AdPresenter {
        /** @return false when no ad is registered for the placement */
        boolean present(String placementId, Activity host, FrameLayout root);
    }

    @Nullable
    public static volatile AdPresenter presenter;

    @Nullable
    public FrameLayout adRoot;

    @Nullable
    public String placementId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adRoot = new FrameLayout(this);
        setContentView(adRoot);
        placementId = getIntent() == null ? null : getIntent().getStringExtra(StringTable.decode(""));
        AdPresenter current = presenter;
        if (placementId == null || current == null || !current.present(placementId, this, adRoot)) {
            finish();
        }
    }
}
