package CYVOVIA.DOBQPOR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import app.core.common.sdk.impl.BootstrapHandler;
import platform.stats.core.report.EventReporter;
import platform.stats.core.report.SdkBootstrap;
import platform.stats.core.report.event.channel.ReportChannel;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.analytics.client.util.TimestampRegistry;
import sdk.base.app.AppContext;
import stubs.server.LocalServer;

/**
 * The delayed report: 5 s after scheduleReport the events reported to the stats channel go up as one report;
 * a second report of the same type within the interval (one minute) is not sent and its events stay pending.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DelayedTaskWorkerTest {
    private static final int TYPE = 9;

    @Test
    public void secondReportWithinIntervalIsHeldBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        SdkBootstrap.initialize(app, BootstrapHandler.class);
        TimestampRegistry.timestamps.remove("delayed_report_3_" + TYPE);
        ReportChannel channel = EventReporter.getInstance();

        try (LocalServer server = new LocalServer()) {
            server.pointApp(app);
            DelayedTaskWorker worker = DelayedTaskWorker.create();
            channel.takePending();
            for (int i = 0; i < 4; i++) {
                channel.report(500 + i, new Bundle());
            }
            worker.scheduleReport(TYPE);
            runDelayed(worker);
            // the report went up and took the events: a failed one puts them back in the channel
            assertEquals(1, delayedReports(server));
            assertTrue(ids(channel.takePending()).stream().noneMatch(id -> id >= 500 && id < 504));

            channel.report(600, new Bundle());
            channel.report(601, new Bundle());
            worker.scheduleReport(TYPE);
            runDelayed(worker);
            assertEquals(1, delayedReports(server));
            List<Integer> pending = ids(channel.takePending());
            assertTrue(pending.indexOf(600) >= 0 && pending.indexOf(600) < pending.indexOf(601));
        }
    }

    /** The session's worker reports its own timer events to the channel too; the ids of the events taken. */
    private static List<Integer> ids(List<Bundle> events) {
        return events.stream().map(e -> e.getInt("event_id")).collect(Collectors.toList());
    }

    private static long delayedReports(LocalServer server) {
        return server.requests().stream().filter(r -> r.startsWith("POST /stats/report?type=3&")).count();
    }

    /** Moves the clock past the 5 s delay and waits until the worker's thread has handled the report. */
    private static void runDelayed(DelayedTaskWorker worker) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        CountDownLatch done = new CountDownLatch(1);
        worker.handler.post(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }
}
