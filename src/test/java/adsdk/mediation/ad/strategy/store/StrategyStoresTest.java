package adsdk.mediation.ad.strategy.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import adsdk.mediation.ad.strategy.store.event.MapPageRepository;
import adsdk.mediation.core.cache.AdFetcher;
import adsdk.mediation.core.cache.AdRequest;
import app.core.common.data.record.ContentSegment;
import app.core.common.data.record.PaymentItem;
import app.core.common.data.record.ResourceRecord;
import sdk.base.app.AppContext;
import sdk.core.internal.config.StatusFlags;
import sdk.core.internal.log.EventSender;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StrategyStoresTest {

    /**
     * The three strategy stores name their database files and tables by hidden strings ("" here),
     * so SQLite cannot open them (getDatabasePath("") fails). The repository the fetcher reads
     * swallows that: storing counts nothing, the database fetch answers empty and writes its
     * request, exception and response events to the ad event log, which the tertiary switch mutes.
     */
    @Test
    public void storesWithoutDatabaseAnswerEmptyAndLogTheFetch() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "store-key", 0, 0);
        ResourceRecord record = new ResourceRecord("banner_db");
        record.setTimestamp(System.currentTimeMillis());
        record.setTtl(60_000);
        PaymentItem source = new PaymentItem();
        source.parseResponse("gromore_banner", "banner_db_1");
        ContentSegment layer = new ContentSegment(1, 1);
        layer.setItems(Collections.singletonList(source));
        record.addSegment(Collections.singletonList(layer), 1);
        assertEquals(0, MapPageRepository.getInstance().add(Collections.singletonMap("banner_db", record)));

        ShadowLog.clear();
        assertTrue(new AdFetcher().fetchAds(new AdRequest("banner_db", false)).isEmpty());
        assertEquals(3, ShadowLog.getLogsForTag(EventSender.TAG).size());

        StatusFlags.getInstance(app).putInt("tertiary", 0);
        ShadowLog.clear();
        assertTrue(new AdFetcher().fetchAds(new AdRequest("banner_db", false)).isEmpty());
        assertEquals(0, ShadowLog.getLogsForTag(EventSender.TAG).size());
        StatusFlags.getInstance(app).putInt("tertiary", 1);
    }
}
