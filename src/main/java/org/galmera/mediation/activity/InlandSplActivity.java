package org.galmera.mediation.activity;

import androidx.annotation.Nullable;

import sdk.ads.core.api.AdViewContainer;

/** Host page of splash ads; aliases extend it. */
public class InlandSplActivity extends InlandAdActivity {
    /** The container the app passed for the next shown ad (placement and size hints). */
    @Nullable
    public static AdViewContainer container;

    public static void clearContainer() {
        container = null;
    }

    public static void setContainer(@Nullable AdViewContainer adViewContainer) {
        container = adViewContainer;
    }
}
