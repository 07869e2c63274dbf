package sdk.core.engine.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.common.base.Optional;

import ads.mediation.core.inland.control.AdBaseModel;
import ads.mediation.core.inland.control.AdWrapper;
import adsdk.mediation.core.cache.AdRequest;
import adsdk.mediation.sdk.core.base.ExtraSource;
import mediation.sdk.core.ad.loader.NativeViewHolder;
import mediation.sdk.core.resolve.data.AdResolveData;
import mediation.sdk.core.type.AdType;
import sdk.analytics.core.util.common.StrategyRequest;
import sdk.base.app.AppContext;
import sdk.client.core.common.env.TokenConstants;
import sdk.client.core.config.AdImageInfo;

/**
 * The ad report builders fill their record from the given ad and request and hand it, with their
 * request type, to CallbackDispatcher. The record's keys are hidden strings ("" in this build), so a
 * record holds one entry: the last value the builder puts in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdReportBuildersTest {
    private final List<Integer> types = new ArrayList<>();
    private final List<Bundle> records = new ArrayList<>();

    @Before
    public void listen() {
        AppContext.initialize(RuntimeEnvironment.getApplication(), 0, "test", false, "report-key", 0, 0);
        CallbackDispatcher.callback = (type, record) -> {
            types.add(type);
            records.add(record);
        };
    }

    @After
    public void stop() {
        CallbackDispatcher.callback = null;
    }

    /** A click report (84029813) of a unit that is on: the price source, then the crawled facts of the ad. */
    @Test
    public void adLoadEventCarriesTheRequestThenTheAdsFacts() {
        AdBaseModel request = new AdBaseModel("feed_pos", "unit_1");
        request.adType = AdType.IMAGE;
        request.extraSource = ExtraSource.BIDDING;
        AdWrapper<Object> ad = new AdWrapper<Object>(RuntimeEnvironment.getApplication(), null, null) {
            public void showDislikeDialog() { }
            public void onDestroy() { }
            public void setContentNative(Object a) { }
            public void onPrepare(NativeViewHolder holder, List<View> views) { }
            public long getExpiredTime() { return 0; }
        };
        ad.mResolveAdData = new AdResolveData();
        ad.mResolveAdData.title = "Space Game";
        ad.mResolveAdData.cpmValue = "2.5";

        AdLoadEvent event = new AdLoadEvent(84029813).populate(ad, request, 120L, true);
        assertEquals(ExtraSource.BIDDING.getCode(), event.params.getInt(""));
        event.run();
        assertEquals(Arrays.asList(84029813), types);
        assertEquals(2.5, records.get(0).getDouble(""), 0);
    }

    /** The event record of an ad event ends with the request's frequency. */
    @Test
    public void eventRecordCarriesTheRequestOfTheEvent() {
        AdBaseModel request = new AdBaseModel("splash_pos", "unit_9");
        request.requestId = "req-1";
        request.frequency = "3/day";
        new EventRecordBuilder().fillRecord(request, 1000L, new EventEntry("click")).run();
        assertEquals(Arrays.asList(84020341), types);
        assertEquals("3/day", records.get(0).getString(""));
    }

    /** A transaction of a primary strategy request ends with the price it was made at. */
    @Test
    public void transactionCarriesThePrice() {
        AdBaseModel request = new AdBaseModel("reward_pos", "unit_4");
        new TransactionEventBuilder().fillTransaction(request, 7L, StrategyRequest.Types.PRIMARY, true, "reward",
                null, 3.5).run();
        assertEquals(Arrays.asList(84030325), types);
        assertEquals(3.5, records.get(0).getDouble(""), 0);
    }

    /** A strategy request report for a placement, with the identifier of the ad picture put last. */
    @Test
    public void strategyRequestCarriesThePictureIdentifier() {
        AdImageInfo image = new AdImageInfo();
        image.identifier = "img-7";
        new RequestBuilder2().fillRequest("1.0", "com.tortevia.wallpaperaccts", "2.0", 5L, TokenConstants.Kinds.FLAGGED,
                true, new AdRequest("unit_3", false), "req-3", "policy", 320, 50, ExtraSource.BIDDING, 0.8)
                .putIdentifier(image).run();
        assertEquals(Arrays.asList(84030069), types);
        assertEquals("img-7", records.get(0).getString(""));
    }

    /**
     * The counters count only names on their list: the remote list is not set in this build, so the
     * ones the ad load report asks for match nothing; a counter with a list adds up the amounts of
     * its names, the windowed one from zero at the start of a day.
     */
    @Test
    public void countersAddUpTheAmountsOfListedNames() {
        NamedCount feed = new NamedCount("feed_pos", 4);
        assertFalse(CappedCounterRule.periodCounter().resolveIfMatch(feed).isPresent());
        assertFalse(CappedCounterRule.counter().resolveIfMatch(feed).isPresent());

        assertEquals(Optional.of(4), new CappedCounterRule.WindowedCounter(Arrays.asList("feed_pos")).resolveIfMatch(feed));

        // both counters keep their count in the same hidden key, where the windowed one also left its
        // time stamp (a long): start the plain one on cleared preferences
        RuntimeEnvironment.getApplication().getSharedPreferences("", 0).edit().clear().commit();
        CappedCounterRule<Integer> counter = new CappedCounterRule.SimpleCounter(Arrays.asList("feed_pos"));
        assertEquals(Optional.of(4), counter.resolveIfMatch(feed));
        assertEquals(Optional.of(7), counter.resolveIfMatch(new NamedCount("feed_pos", 3)));
        assertFalse(counter.resolveIfMatch(new NamedCount("banner_pos", 1)).isPresent());
    }
}
