package CYVOVIA.DOBQPOR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import app.core.common.sdk.impl.BootstrapHandler;
import com.tortevia.wallpaperaccts.R;
import com.tortevia.wallpaperaccts.TinkerApplicationImpl;
import engine.core.Telemetry;
import log.record.model.EventRecord;
import platform.stats.core.report.EventReporter;
import platform.stats.core.report.SdkBootstrap;
import platform.stats.core.report.event.channel.ReportChannel;
import welnotia.SettingsActivity;
import welnotia.SplashActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.base.app.AppContext;
import stubs.server.LocalServer;
import stubs.server.UploadRoutes;

/**
 * The event upload worker: pending events go up in batches of 100 to the stats server; a failed upload
 * (server down) keeps the events in the worker's cache file and the next flush sends them again. The screens' page views
 * and clicks reach the stats channel, from which the worker sends them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventUploadWorkerTest {

    @Test
    public void failedUploadIsKeptThenSentAgainInBatchesOf100() throws Exception {
        // no network permission: the app reports no stats events, so the session's own worker writes nothing to this cache file
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        SdkBootstrap.initialize(app, BootstrapHandler.class);

        try (LocalServer server = new LocalServer()) {
            EventUploadWorker worker = EventUploadWorker.create();
            final File cache = new File(app.getFilesDir(), worker.getFolderPath());
            cache.delete();
            synchronized (UploadRoutes.RECEIVED) {
                UploadRoutes.RECEIVED.clear();
            }
            // the stats server is down: the connection is refused (and the stats session's request listener fails on it)
            LocalServer down = new LocalServer();
            down.close();
            hosts(app, down.baseUrl());
            for (int i = 0; i < 250; i++) {
                worker.pendingEvents.add(new EventRecord(1000 + i, "v" + i, i % 2 == 0 ? "main" : "ad"));
            }
            worker.scheduleRetry("");
            waitFor(() -> cache.isFile() && !worker.running.get());
            assertTrue(worker.pendingEvents.isEmpty());
            assertTrue(UploadRoutes.RECEIVED.isEmpty());

            server.pointApp(app);
            worker.scheduleRetry("");
            waitFor(() -> UploadRoutes.RECEIVED.size() == 3 && !worker.running.get());
            // last batch first, then back to the first
            assertEquals(Arrays.asList(50, 100, 100), UploadRoutes.RECEIVED);
            assertTrue(!cache.exists());
            assertTrue(worker.uploadedEvents.isEmpty());
        }
    }

    /** Past the splash, Settings' page view and a row's click stand in the stats channel; the session's worker sends them. */
    @Test
    @Config(application = TinkerApplicationImpl.class)
    public void pageViewAndClickOfTheScreensGoUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        StringTable.common.util.Throttle.lastTime = -10_000L;
        try (LocalServer server = new LocalServer()) {
            server.pointApp(app);
            synchronized (UploadRoutes.RECEIVED) {
                UploadRoutes.RECEIVED.clear();
            }
            welnotia.SplashActivityTest.startPastTheSplash();
            // the stats session starts once the splash is done; the start's events go up first
            EventUploadWorker worker = Telemetry.obtain().getEventWorker();
            waitFor(() -> received() > 0 && !worker.running.get() && !worker.handler.hasMessages(3));
            ReportChannel channel = EventReporter.getInstance();
            channel.takePending();
            synchronized (UploadRoutes.RECEIVED) {
                UploadRoutes.RECEIVED.clear();
            }

            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            // the page view goes up first; an event that comes during an upload waits for the next one
            waitFor(() -> received() > 0 && !worker.running.get());
            int sent = received();
            settings.findViewById(R.id.preference_contact).performClick();
            assertEquals(2, screenEvents(channel.takePending()).size());
            waitFor(() -> received() > sent && !worker.running.get() && screenEvents(worker.pendingEvents).isEmpty());
        }
    }

    /**
     * The splash's page views and the privacy dialog's events come before the stats session starts; once it
     * starts, they go up with the later events, each once. A sandbox of its own: a new process whose stats
     * session has not started yet.
     */
    @Test
    @Config(application = TinkerApplicationImpl.class, instrumentedPackages = "engine.core")
    public void eventsBeforeTheSessionGoUpOnceItStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        try (LocalServer server = new LocalServer()) {
            server.pointApp(app);
            synchronized (UploadRoutes.RECEIVED) {
                UploadRoutes.RECEIVED.clear();
            }
            ReportChannel channel = EventReporter.getInstance();
            channel.takePending();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitFor(() -> splash.findViewById(R.id.a4f).isShown());
            assertTrue(!Telemetry.obtain().isReady());
            int[] recorded = {channel.takePending().size()};
            assertTrue(recorded[0] >= 2);
            welnotia.SplashActivityTest.startPastTheSplash();
            waitFor(() -> Telemetry.obtain().isReady());
            EventUploadWorker worker = Telemetry.obtain().getEventWorker();
            waitFor(() -> {
                recorded[0] += channel.takePending().size();
                // each event went up once, or (one that came during an upload) waits in the worker for the next
                return !worker.running.get() && received() > 0 && received() + worker.pendingEvents.size() == recorded[0];
            });
        }
    }

    /** The screen events (EventReporter.reportStrings) among the given events. */
    private static List<Object> screenEvents(List<?> events) {
        List<Object> found = new ArrayList<>();
        synchronized (events) {
            for (Object event : events) {
                int id = event instanceof Bundle ? ((Bundle) event).getInt("event_id") : ((EventRecord) event).getEN();
                if (id == 67276405) {
                    found.add(event);
                }
            }
        }
        return found;
    }

    private static int received() {
        synchronized (UploadRoutes.RECEIVED) {
            return UploadRoutes.RECEIVED.stream().mapToInt(Integer::intValue).sum();
        }
    }

    private static void hosts(Application app, String host) throws Exception {
        File dir = new File(app.getFilesDir(), "cloud_config");
        dir.mkdirs();
        Files.write(new File(dir, "ai_common_host.prop").toPath(), ("ai.host=" + host + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }
}
