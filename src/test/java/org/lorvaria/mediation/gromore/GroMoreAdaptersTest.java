/*
 * Sends each GroMore adapter through init and loadAd with a listener that records "code detail"
 * strings, then checks the result for three situations in order. An empty placement id fails with
 * EMPTY_PLACEMENT_ID. A load made before any activity exists fails with PLACEMENT_MISSING. Loads
 * made after an activity is built fail with LOAD_FAILED and a "no fill" detail. The order of the
 * steps matters: the provider attached first is what notices the activity built later, and the
 * same placement id 945001 gives a different code before and after that activity exists.
 */
package org.lorvaria.mediation.gromore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ProviderInfo;

import org.brilaria.mediation.runtime.MediationInitializer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.gromore.adapter.GroMoreBannerAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreNativeAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreNativeDrawAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreNativeDrawExpressAd;
import org.lorvaria.mediation.gromore.adapter.GroMoreNativeExpressAd;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.mediation.core.inland.control.AdBaseModel;
import ads.mediation.core.inland.control.AdWrapper;
import mediation.sdk.core.ad.loader.AdLoadListener;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import sdk.analytics.core.util.common.KeyValuePair;
import sdk.analytics.core.util.common.StrategyRequest;

/** GroMore adapters: the stand-in SDK fills nothing, and that "no fill" reaches the request's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroMoreAdaptersTest {

    /**
     * Each callback becomes one string: a failure gives error.first and the detail joined by a
     * space, and a success gives "loaded" with the ad count. For example, an empty id yields "[c
     * c]" when the code and the detail are the same value c. Every request uses the ad position
     * "home_feed".
     */
    private static List<String> load(BaseCustomNetWork<AdBaseModel, AdLoadListener> network, String placementId) {
        List<String> out = new ArrayList<>();
        network.init(RuntimeEnvironment.getApplication());
        network.loadAd(RuntimeEnvironment.getApplication(), new AdBaseModel("home_feed", placementId), new AdLoadListener() {
            public void onAdLoaded(List<? extends AdWrapper<?>> ads) { out.add("loaded " + ads.size()); }
            public void onAdFailed(KeyValuePair error, String detail) { out.add(error.first + " " + detail); }
        });
        // Runs what the adapter posted to the main thread before returning. Without this, a
        // failure reported asynchronously would leave the list empty and every size check would
        // fail.
        ShadowLooper.idleMainLooper();
        return out;
    }

    @Test
    public void noFillReachesTheListener() {
        // the mediation provider starts with the app and tracks the activity in front
        new MediationInitializer().attachInfo(RuntimeEnvironment.getApplication(), new ProviderInfo());
        // With an empty placement id, both error.first and the detail equal
        // EMPTY_PLACEMENT_ID.code, so the expected list holds that code twice.
        assertEquals("[" + StrategyRequest.EMPTY_PLACEMENT_ID.code + " " + StrategyRequest.EMPTY_PLACEMENT_ID.code + "]",
                load(new GroMoreNativeDrawExpressAd(), "").toString());
        // no activity in front yet: nothing to load into
        assertEquals("[" + StrategyRequest.PLACEMENT_MISSING.code + " " + StrategyRequest.PLACEMENT_MISSING.code + "]",
                load(new GroMoreNativeExpressAd(), "945001").toString());

        // Building and resuming an Activity gives the attached provider an activity in front. From
        // here on, placement 945001 gets past the PLACEMENT_MISSING check and reaches the SDK's
        // load.
        Robolectric.buildActivity(Activity.class).setup();
        List<String> express = load(new GroMoreNativeExpressAd(), "945001");
        List<String> draw = load(new GroMoreNativeDrawExpressAd(), "945002");
        assertEquals(1, express.size());
        // The actual string is the assertion message, so a failure shows which code or detail came
        // back.
        assertTrue(express.get(0), express.get(0).startsWith(StrategyRequest.LOAD_FAILED.code + " ") && express.get(0).contains("no fill"));
        assertEquals(1, draw.size());
        assertTrue(draw.get(0), draw.get(0).startsWith(StrategyRequest.LOAD_FAILED.code + " ") && draw.get(0).contains("no fill"));
        // own-rendered native, draw and banner ads
        for (List<String> out : Arrays.asList(load(new GroMoreNativeAd(), "945003"), load(new GroMoreNativeDrawAd(), "945004"),
                load(new GroMoreBannerAd(), "945005"))) {
            // Exactly one callback per load is required, so an adapter that reported both a
            // failure and a load, or reported twice, fails here.
            assertEquals(1, out.size());
            assertTrue(out.get(0), out.get(0).startsWith(StrategyRequest.LOAD_FAILED.code + " ") && out.get(0).contains("no fill"));
        }
    }
}
