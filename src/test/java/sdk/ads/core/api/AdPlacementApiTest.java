package sdk.ads.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ProviderInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.ssp.MeiShuInterstitial;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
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
import adsdk.mediation.core.cache.provider.AdCacheProvider;
import app.core.common.data.record.ContentSegment;
import app.core.common.data.record.PaymentItem;
import app.core.common.data.record.ResourceRecord;
import org.brilaria.mediation.runtime.MediationInitializer;
import sdk.analytics.core.util.common.KeyValuePair;
import sdk.analytics.core.util.common.StrategyRequest;
import sdk.base.app.AppContext;
import sdk.core.internal.log.EventSender;
import stubs.server.LocalServer;

/**
 * The app-facing interstitial API, with ads started as start-up starts them: a unit's load takes its
 * sources from the unit's strategy (memory cache, strategy database, then the strategy server) and
 * reaches the app's listeners; the placement keeps its interval.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPlacementApiTest {
    private final List<String> events = new ArrayList<>();
    private final AdLifecycleListener recorder = new AdLifecycleListener() {
        @Override
        public void onAdError(InterstitialAd ad, KeyValuePair error, String unitId) {
            events.add(error.first);
        }

        @Override
        public void onAdShown(InterstitialAd ad, AdViewContainer container, boolean customVideoControls) {
            events.add("shown");
        }
    };
    private Application app;
    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        new MediationInitializer().attachInfo(app, new ProviderInfo());
        MediationInitializer.initDelegate.applyDebugMode(false);
        server = new LocalServer();
        File dir = new File(app.getFilesDir(), "cloud_config");
        dir.mkdirs();
        try (FileWriter out = new FileWriter(new File(dir, "hulk_ads_config.prop"))) {
            out.write("splash_to_main_inter_ad_pid=unit-107\n");
        }
        // the strategy server setting: remote_config.prop under a hidden key ("" in this build)
        try (FileWriter out = new FileWriter(new File(dir, "remote_config.prop"))) {
            out.write("=" + server.baseUrl() + "ad/strategy?channel=test");
        }
        // unit-107's strategy in the memory cache: one layer with one MeiShu source (source keys are
        // hidden strings, so the entry takes the network's own)
        PaymentItem source = new PaymentItem();
        source.parseResponse(new MeiShuInterstitial().getSourceParseTag(), "ms-107");
        ContentSegment layer = new ContentSegment(1, 1);
        layer.setItems(Collections.singletonList(source));
        ResourceRecord strategy = new ResourceRecord("unit-107");
        strategy.setTimestamp(System.currentTimeMillis());
        strategy.setTtl(600_000);
        strategy.addSegment(Collections.singletonList(layer), 1);
        AdCacheProvider.getInstance().update(Collections.singletonMap("unit-107", strategy));
        AdListenerRegistry.getInstance().requestListeners.add(recorder);
    }

    @After
    public void tearDown() {
        AdListenerRegistry.getInstance().requestListeners.remove(recorder);
        server.close();
    }

    /** Runs the main looper until the list holds n entries (the strategy loads off the main thread). */
    private static void awaitSize(List<String> list, int n) throws InterruptedException {
        for (int i = 0; i < 250 && list.size() < n; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void unitLoadReachesItsListener() throws InterruptedException {
        List<String> heard = new ArrayList<>();
        AdLoadListener listener = new AdLoadListener() {
            public void onLoaded(InterstitialAd ad, boolean skipPreCache) { heard.add("loaded"); }
            public void onLoadFailed(KeyValuePair error, String detail) { heard.add("failed " + error.first); }
            public void onRequestFailed(String detail) { heard.add("source " + detail); }
        };
        InterstitialAd ad = new InterstitialAd(app, "unit-107", new AdDataWrapper.Builder(AdSlotType.DEFAULT).build());
        ad.setLoadListener(listener);
        ShadowLog.clear();
        ad.load();
        awaitSize(heard, 2);
        assertEquals(heard.toString(), true, heard.get(0).startsWith("source ") && heard.get(0).contains("no fill"));
        assertEquals("failed " + StrategyRequest.NETWORK_NO_FILL.code, heard.get(1));
        assertFalse(ad.checkReady());
        ad.show();                                                   // nothing loaded: nothing is shown
        assertFalse(events.contains("shown"));
        // the source's outcome is in the ad event log
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EventSender.TAG)) {
            logged |= item.msg.contains("message=unit-107;") && item.msg.contains("extra=" + StrategyRequest.NETWORK_NO_FILL.code);
        }
        assertTrue(logged);
        assertTrue(server.requests().isEmpty());

        // a unit with no strategy in memory nor database: the strategy server names no source for it
        InterstitialAd unknown = new InterstitialAd(app, "unit-x", new AdDataWrapper.Builder(AdSlotType.DEFAULT).build());
        heard.clear();
        unknown.setLoadListener(listener);
        assertTrue(unknown.load());
        awaitSize(heard, 1);
        assertEquals("[failed " + StrategyRequest.UNMATCHED.code + "]", heard.toString());
        assertTrue(server.requests().get(0).startsWith("POST /ad/strategy"));
    }

    @Test
    public void preloadLoadsOnceAndKeepsTheRequestInterval() throws InterruptedException {
        // two preloads while the first is loading: one request
        InterstitialAdController.preloadAd(app, 107);
        InterstitialAdController.preloadAd(app, 107);
        awaitSize(events, 1);
        assertEquals("[" + StrategyRequest.NETWORK_NO_FILL.code + "]", events.toString());
        // a failed load frees the unit for the next preload
        InterstitialAdController.preloadAd(app, 107);
        awaitSize(events, 2);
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
