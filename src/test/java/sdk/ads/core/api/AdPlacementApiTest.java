package sdk.ads.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.ssp.MeiShuInterstitial;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import StringTable.app.ads.interstitial.InterstitialAdController;
import StringTable.app.ads.prefs.AdPrefs;
import adsdk.mediation.api.listener.AdLoadListener;
import adsdk.mediation.api.model.AdSlotType;
import renbezo.mediation.ads.loader.AdSdkLoader;
import sdk.analytics.core.util.common.KeyValuePair;
import sdk.analytics.core.util.common.StrategyRequest;
import sdk.base.app.AppContext;

/** The app-facing interstitial API: loads of a unit reach the app's listeners; the placement keeps its interval. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPlacementApiTest {
    private final List<String> events = new ArrayList<>();
    private final AdLifecycleListener recorder = new AdLifecycleListener() {
        @Override
        public void onAdError(InterstitialAd ad, KeyValuePair error, String unitId) {
            events.add(error.first);
        }
    };
    private Application app;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        File dir = new File(app.getFilesDir(), "cloud_config");
        dir.mkdirs();
        try (FileWriter out = new FileWriter(new File(dir, "hulk_ads_config.prop"))) {
            out.write("splash_to_main_inter_ad_pid=unit-107\n");
        }
        AdSdkLoader.UNIT_SOURCES.put("unit-107", Collections.singletonList(new AdSdkLoader.Source(new MeiShuInterstitial(), "ms-107")));
        AdListenerRegistry.getInstance().requestListeners.add(recorder);
    }

    @After
    public void tearDown() {
        AdListenerRegistry.getInstance().requestListeners.remove(recorder);
        AdSdkLoader.UNIT_SOURCES.clear();
    }

    @Test
    public void unitLoadReachesItsListener() {
        List<String> heard = new ArrayList<>();
        AdLoadListener listener = new AdLoadListener() {
            public void onLoaded(InterstitialAd ad, boolean skipPreCache) { heard.add("loaded"); }
            public void onLoadFailed(KeyValuePair error, String detail) { heard.add("failed " + error.first); }
            public void onRequestFailed(String detail) { heard.add("source " + detail); }
        };
        InterstitialAd ad = new InterstitialAd(app, "unit-107", new AdDataWrapper.Builder(AdSlotType.DEFAULT).build());
        ad.setLoadListener(listener);
        ad.load();
        ShadowLooper.idleMainLooper();
        assertEquals(2, heard.size());
        assertEquals(heard.toString(), true, heard.get(0).startsWith("source ") && heard.get(0).contains("no fill"));
        assertEquals("failed " + StrategyRequest.NETWORK_NO_FILL.code, heard.get(1));
        assertFalse(ad.checkReady());

        // a unit the strategy names no source for
        InterstitialAd unknown = new InterstitialAd(app, "unit-x", new AdDataWrapper.Builder(AdSlotType.DEFAULT).build());
        heard.clear();
        unknown.setLoadListener(listener);
        assertFalse(unknown.load());
        assertEquals("[failed " + StrategyRequest.UNMATCHED.code + "]", heard.toString());
    }

    @Test
    public void preloadLoadsOnceAndKeepsTheRequestInterval() {
        // two preloads while the first is loading: one request
        InterstitialAdController.preloadAd(app, 107);
        InterstitialAdController.preloadAd(app, 107);
        ShadowLooper.idleMainLooper();
        assertEquals("[" + StrategyRequest.NETWORK_NO_FILL.code + "]", events.toString());
        // a failed load frees the unit for the next preload
        InterstitialAdController.preloadAd(app, 107);
        ShadowLooper.idleMainLooper();
        assertEquals(2, events.size());
        // shown just now: the placement waits its request interval (180 s by default)
        AdPrefs.recordShow(app, 107 + AdPrefs.FLAG_SUFFIX, 107 + AdPrefs.TIME_SUFFIX);
        InterstitialAdController.preloadAd(app, 107);
        ShadowLooper.idleMainLooper();
        assertEquals(2, events.size());
        // a placement without a unit id (108 has none configured) never loads
        InterstitialAdController.preloadAd(app, 108);
        ShadowLooper.idleMainLooper();
        assertEquals(2, events.size());
    }
}
