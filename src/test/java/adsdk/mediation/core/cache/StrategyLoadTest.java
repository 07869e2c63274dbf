package adsdk.mediation.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.google.common.collect.Range;
import misadex.mediation.core.storage.entries.RangeConfigLoader;

import app.core.common.data.record.ResourceRecord;
import sdk.base.app.AppContext;
import sdk.mediation.core.request.protocol.ReportResult;
import sdk.mediation.core.request.protocol.ResponseParser;
import sdk.mediation.core.request.protocol.ServerUrlRequest;
import sdk.net.ApiResult;
import sdk.net.StatsCollector;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StrategyLoadTest {

    /**
     * The coordinator asks the strategy server (FlatBuffers frame to LocalServer), which answers;
     * the answer's field names are hidden strings here, so no strategy comes of it. Strategies
     * refreshed into the coordinator are then served from the memory cache with the server gone;
     * a placement never refreshed finds nothing in the memory cache nor the strategy database.
     */
    @Test
    public void strategyComesFromServerThenFromCacheWhenServerIsGone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "strategy-key", 0, 0);
        AdCoordinator coordinator = new AdCoordinator();
        AdRequest request = new AdRequest("splash_strategy", true);
        try (LocalServer server = new LocalServer()) {
            File dir = new File(app.getFilesDir(), "cloud_config");
            dir.mkdirs();
            // the strategy server setting: remote_config.prop under a hidden key ("" in this build); with a
            // query, as SdkBootstrap's request listener (set once another test started it) cuts URLs at '?'
            Files.write(new File(dir, "remote_config.prop").toPath(),
                    ("=" + server.baseUrl() + "ad/strategy?channel=test").getBytes(StandardCharsets.UTF_8));

            ApiResult<ReportResult> answer = new StatsCollector<>(app, new ServerUrlRequest(request.getRequestKey(),
                    "splash_strategy"), new ResponseParser("splash_strategy")).execute();
            assertEquals(0, answer.code);
            assertTrue(!answer.value.isSuccess() && answer.value.getEntries() == null);

            AdCoordinator.AdResult result = coordinator.new AdResult();
            assertNull(coordinator.resolveAds(request, result, null));
            assertEquals(2, server.requests().size());
            assertTrue(server.requests().get(1).startsWith("POST /ad/strategy"));
        }
        ResourceRecord record = new ResourceRecord("splash_strategy");
        record.setTimestamp(System.currentTimeMillis());
        record.setTtl(60_000);
        coordinator.refreshAds(Collections.singletonMap("splash_strategy", record));
        Thread.sleep(300);

        assertEquals(record, coordinator.buildResult(request).records.get("splash_strategy"));
        assertTrue(coordinator.buildResult(new AdRequest("never_loaded", true)).records.isEmpty());
    }

    /** Price ranges of the remote config: bounds sorted high to low, a repeated bound drops its key. */
    @Test
    public void rangeConfigSplitsAtItsBounds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "strategy-key", 0, 0);
        File dir = new File(app.getFilesDir(), "cloud_config");
        dir.mkdirs();
        // the ranges setting is remote_config.prop under a hidden key ("" in this build)
        Files.write(new File(dir, "remote_config.prop").toPath(),
                "={\"ecpm\":[10,5,20],\"dup\":[3,3]}".getBytes(StandardCharsets.UTF_8));
        Map<String, List<Range<Double>>> ranges = RangeConfigLoader.loadDoubleRanges().get();
        assertEquals(Collections.singleton("ecpm"), ranges.keySet());
        assertEquals(Arrays.asList(Range.atLeast(20.0), Range.closedOpen(10.0, 20.0), Range.closedOpen(5.0, 10.0),
                Range.lessThan(5.0)), ranges.get("ecpm"));
        assertEquals(Integer.valueOf(2), RangeConfigLoader.getMaxCount());
    }
}
