/*
 * Sends vendor adapters through init and loadAd with recording listeners, meeting each adapter's
 * precondition before checking its failed load. Kwad needs an app key and an accepted placement.
 * JD needs an activity set in ActivityTracker. BaiduNativeExpressNewAd needs AppContext plus a
 * remote_config.prop entry under cloud_config. Two helpers cover the two listener kinds, native
 * AdLoadListener and FullScreenAdListener; both idle the main looper and return "code detail"
 * strings. The static activity and app key persist through the test method and are cleared after
 * it.
 */
package org.lorvaria.mediation.vendors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.brilaria.mediation.jd.adapter.JDBannerExpressAd;
import org.brilaria.mediation.jd.adapter.JDNativeExpressAd;
import org.brilaria.mediation.jd.adapter.JdSplashExpressAd;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.core.base.BaseCustomNetWork;
import org.lorvaria.mediation.kwad.KwadConfiguration;
import org.lorvaria.mediation.kwad.adapter.KwadRewardAd;
import org.lorvaria.mediation.kwad.adapter.KwadSplashAd;
import org.lorvaria.mediation.baidu.adapter.BaiduNativeExpressNewAd;
import org.lorvaria.mediation.ssp.MeiShuInterstitial;
import org.lorvaria.mediation.ssp.MeiShuSplashNative;
import org.lorvaria.mediation.ssp.MeishuReward;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import adsdk.mediation.sdk.core.base.AdInfoBase;
import ads.mediation.core.inland.control.AdBaseModel;
import ads.mediation.core.inland.control.AdWrapper;
import mediation.sdk.core.ad.common.ActivityTracker;
import mediation.sdk.core.ad.loader.AdLoadListener;
import mediation.sdk.core.ad.loader.FullScreenAd;
import mediation.sdk.core.ad.loader.FullScreenAdListener;
import sdk.analytics.core.util.common.KeyValuePair;
import sdk.analytics.core.util.common.StrategyRequest;
import sdk.base.app.AppContext;

/** Kuaishou, JD, MeiShu and Baidu adapters: their stand-in SDKs fill nothing, and that reaches the caller's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VendorAdaptersTest {

    /**
     * Clears both statics that the test sets, so later tests in the same process start with no
     * tracked activity and no Kwad app key.
     */
    @After
    public void tearDown() {
        ActivityTracker.getInstance().setActivity(null);
        KwadConfiguration.instance = null;
    }

    /**
     * Writes the position and placement onto the given model and returns the same object. Because
     * of this, a subclass such as AdInfoBase keeps its type for the generic network parameter.
     */
    private static <P extends AdBaseModel> P request(P model, String placementId) {
        model.adPositionId = "home_inter";
        model.placementId = placementId;
        return model;
    }

    /**
     * Handles adapters with a native listener; a success records only "loaded", without the ad
     * count.
     */
    private static List<String> nativeLoad(BaseCustomNetWork<AdBaseModel, AdLoadListener> network, String placementId) {
        Context context = RuntimeEnvironment.getApplication();
        List<String> out = new ArrayList<>();
        network.init(context);
        network.loadAd(context, request(new AdBaseModel(), placementId), new AdLoadListener() {
            public void onAdLoaded(List<? extends AdWrapper<?>> ads) { out.add("loaded"); }
            public void onAdFailed(KeyValuePair error, String detail) { out.add(error.first + " " + detail); }
        });
        ShadowLooper.idleMainLooper();
        return out;
    }

    /**
     * The type P ties the model to the network's parameter, which is why KwadRewardAd is given an
     * AdInfoBase while KwadSplashAd is given a plain AdBaseModel.
     */
    private static <P extends AdBaseModel> List<String> fullScreenLoad(BaseCustomNetWork<P, FullScreenAdListener> network, P model, String placementId) {
        Context context = RuntimeEnvironment.getApplication();
        List<String> out = new ArrayList<>();
        network.init(context);
        network.loadAd(context, request(model, placementId), new FullScreenAdListener() {
            public void onAdLoaded(FullScreenAd<?> ad) { out.add("loaded"); }
            public void onFail(KeyValuePair error, String detail) { out.add(error.first + " " + detail); }
        });
        ShadowLooper.idleMainLooper();
        return out;
    }

    /**
     * Passes only for a single callback reading "<code> ..." that contains "no fill". The whole
     * list is the message, so extra or missing callbacks are visible when it fails.
     */
    private static void assertNoFill(String code, List<String> out) {
        assertEquals(out.toString(), 1, out.size());
        assertTrue(out.get(0), out.get(0).startsWith(code + " ") && out.get(0).contains("no fill"));
    }

    /**
     * The steps depend on their order: the Kwad app key and the JD activity, once set, stay in
     * place for every later load in this method.
     */
    @Test
    public void noFillReachesTheCallersListener() throws IOException {
        // Kuaishou: without an app key the SDK does not start, and the request hears so
        assertEquals("[" + StrategyRequest.SDK_INIT_FAILED.code + " null]",
                fullScreenLoad(new KwadSplashAd(), new AdBaseModel(), "4000001").toString());
        // Before this, SDK_INIT_FAILED arrived with a null detail, which string concatenation
        // prints as "null". From here on, the Kwad SDK starts with app key "5001".
        KwadConfiguration.instance = new KwadConfiguration() {
            public String getAppKey() { return "5001"; }
        };
        // Placement "splash" is turned away with INVALID_PLACEMENT as both code and detail, while
        // the digit ids below get as far as a load that ends in ERROR_40003.
        assertEquals("[" + StrategyRequest.INVALID_PLACEMENT.code + " " + StrategyRequest.INVALID_PLACEMENT.code + "]",
                fullScreenLoad(new KwadSplashAd(), new AdBaseModel(), "splash").toString());
        assertNoFill(StrategyRequest.ERROR_40003.code, fullScreenLoad(new KwadSplashAd(), new AdBaseModel(), "4000001"));
        // The reward adapter takes an AdInfoBase model but reports the same ERROR_40003 code as
        // the splash adapter.
        assertNoFill(StrategyRequest.ERROR_40003.code, fullScreenLoad(new KwadRewardAd(), new AdInfoBase(), "4000002"));

        // JD needs the activity in front
        assertEquals("[" + StrategyRequest.NO_ACTIVITY.code + " " + StrategyRequest.NO_ACTIVITY.message + "]",
                nativeLoad(new JDBannerExpressAd(), "jd-1").toString());
        // The activity is placed directly on ActivityTracker, not through a provider; tearDown
        // clears it again.
        ActivityTracker.getInstance().setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        // The codes differ per adapter even with the same activity: banner and splash report
        // LOAD_FAILED, while native express reports NETWORK_NO_FILL.
        assertNoFill(StrategyRequest.LOAD_FAILED.code, nativeLoad(new JDBannerExpressAd(), "jd-1"));
        assertNoFill(StrategyRequest.NETWORK_NO_FILL.code, nativeLoad(new JDNativeExpressAd(), "jd-2"));
        assertNoFill(StrategyRequest.LOAD_FAILED.code, fullScreenLoad(new JdSplashExpressAd(), new AdBaseModel(), "jd-3"));

        // MeiShu SSP
        assertNoFill(StrategyRequest.NETWORK_NO_FILL.code, fullScreenLoad(new MeiShuInterstitial(), new AdInfoBase(), "ms-1"));
        assertNoFill(StrategyRequest.NETWORK_NO_FILL.code, fullScreenLoad(new MeishuReward(), new AdInfoBase(), "ms-2"));
        // Unlike the two full-screen MeiShu adapters above, the splash one goes through the native
        // listener helper.
        assertNoFill(StrategyRequest.NETWORK_NO_FILL.code, nativeLoad(new MeiShuSplashNative(), "ms-3"));

        // Baidu starts once the remote settings carry its app id (under a hidden key)
        Application app = RuntimeEnvironment.getApplication();
        // AppContext must be set up before the Baidu adapter is used. Without the remote config
        // entry, its init fails with INIT_FAILED and a null detail.
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        assertEquals("[" + StrategyRequest.INIT_FAILED.code + " null]", nativeLoad(new BaiduNativeExpressNewAd(), "bd-1").toString());
        // mkdirs returning false for a directory that already exists is ignored, since only the
        // file matters.
        File dir = new File(app.getFilesDir(), "cloud_config");
        dir.mkdirs();
        // Try-with-resources flushes and closes the writer, so the line with value 3001 is on disk
        // before the next load reads the settings.
        try (FileWriter out = new FileWriter(new File(dir, "remote_config.prop"))) {
            out.write("=3001\n");
        }
        // The same placement bd-1 now gets past init, and its load ends in NO_AD.
        assertNoFill(StrategyRequest.NO_AD.code, nativeLoad(new BaiduNativeExpressNewAd(), "bd-1"));
    }
}
