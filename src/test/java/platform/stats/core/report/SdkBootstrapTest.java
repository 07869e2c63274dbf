/*
 * Checks that one request sent through StatsCollector produces exactly one pending report event
 * with a fixed event id. The test grants INTERNET, sets up AppContext, and runs SdkBootstrap with
 * BootstrapHandler. It then drains EventReporter's pending queue, so only events caused by the
 * request are counted. The request goes to a LocalServer, and its parser maps a successful
 * response to code 0 and any other response to its HTTP status.
 */
package platform.stats.core.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;

import app.core.common.sdk.impl.BootstrapHandler;
import engine.core.Telemetry;

import java.io.IOException;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.base.app.AppContext;
import sdk.net.ApiRequest;
import sdk.net.ApiResult;
import sdk.net.HttpResponseParser;
import sdk.net.StatsCollector;
import stubs.server.LocalServer;

/** The stats SDK start: the session starts with the app's facts class and request stats reach the report channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkBootstrapTest {

    @Test
    public void requestStatsReachTheReportChannel() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Grants the permission on Robolectric's application shadow, so permission checks on the
        // network and stats path see INTERNET as granted.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        AppContext.initialize(app, 0, "test", false, "", 0, 0);

        SdkBootstrap.initialize(app, BootstrapHandler.class);
        assertTrue(Telemetry.obtain().isReady());
        assertFalse(SdkBootstrap.isAppInfoUnset(""));
        // Throws away whatever start-up queued, so the count of one below covers only the request.
        EventReporter.getInstance().takePending();

        // Try-with-resources closes the local server as soon as the request has finished.
        try (LocalServer server = new LocalServer()) {
            final String url = server.baseUrl() + "wallpaper/list?tagId=1&cursor=0&size=2&refresh=1";
            ApiResult<String> result = new StatsCollector<String>(app, new ApiRequest(app) {
                @Override
                public String getServerUrl() {
                    return url;
                }

                @Override
                public RequestBody createBody() {
                    return null;
                }
            }, new HttpResponseParser<String>() {
                @Override
                public ApiResult parser(Response response) throws IOException {
                    // A 2xx response gives code 0 and any other gives its status, for example 404;
                    // the body text is kept as the result data.
                    return new ApiResult<>(response.isSuccessful() ? 0 : response.code(), response.body().string());
                }
            }).execute();
            // Code 0 means the local server answered with a 2xx status.
            assertEquals(0, result.code);
        }

        // The second drain returns only what was queued since the first drain, that is, the stats
        // for the single request.
        List<Bundle> events = EventReporter.getInstance().takePending();
        assertEquals(1, events.size());
        assertEquals(84017781, events.get(0).getInt("event_id"));
    }
}
