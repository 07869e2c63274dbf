package sdk.ads.core.ad.crawler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.common.base.Optional;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.pangolin.AdvertiserCrawlers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import android.view.View;

import java.util.List;

import mediation.sdk.core.ad.loader.NativeViewHolder;
import org.robolectric.RuntimeEnvironment;
import ads.mediation.core.inland.control.AdWrapper;
import mediation.sdk.core.resolve.data.AdResolveData;
import sdk.core.internal.log.EventSender;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdCrawlerTest {

    private static long failureEvents() {
        return ShadowLog.getLogsForTag(EventSender.TAG).stream()
                .filter(l -> l.msg.contains("placementId=reward_1")).count();
    }

    /**
     * The Pangolin reward crawler reads the ad material JSON out of the vendor's ad object; the
     * stand-in ad has none, so safeCrawl answers absent and sends one failure event, as it does
     * when the ad is gone. The material parser fills the crawled data from a given JSON.
     */
    @Test
    public void pangolinCrawlerReportsWhatItCannotReadAndParsesMaterial() throws Exception {
        TTRewardVideoAd ad = new TTRewardVideoAd() { };
        AdWrapper<TTRewardVideoAd> loaded = new AdWrapper<TTRewardVideoAd>(RuntimeEnvironment.getApplication(), null, ad) {
            public void showDislikeDialog() { }
            public void onDestroy() { }
            public void setContentNative(TTRewardVideoAd a) { }
            public void onPrepare(NativeViewHolder holder, List<View> views) { }
            public long getExpiredTime() { return 0; }
        };
        loaded.mBaseAdParameter.placementId = "reward_1";
        ShadowLog.clear();
        AdvertiserCrawlers.TTRewardVideoAdCrawler crawler = new AdvertiserCrawlers.TTRewardVideoAdCrawler(() -> Optional.of(ad));
        assertFalse(crawler.safeCrawl(loaded).isPresent());
        assertEquals(1, failureEvents());
        assertFalse(new AdvertiserCrawlers.TTRewardVideoAdCrawler(Optional::absent).safeCrawl(loaded).isPresent());
        assertEquals(2, failureEvents());

        // material field names are hidden strings (all "" here): one value fills every plain field
        AdResolveData data = AdvertiserCrawlers.parse(new JSONObject().put("", "Space Game"));
        assertEquals("Space Game", data.title);
        assertEquals("Space Game", data.actionText);
        assertTrue(data.appName == null && data.iconUrl == null);
    }
}
