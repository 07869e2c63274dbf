package CYVOVIA.DOBQPOR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import app.core.common.sdk.impl.BootstrapHandler;
import log.record.model.EventRecord;
import platform.stats.core.report.SdkBootstrap;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.base.app.AppContext;
import stubs.server.LocalServer;
import stubs.server.UploadRoutes;

/**
 * The event upload worker: pending events go up in batches of 100 to the stats server; a failed upload
 * keeps the events in the worker's cache file and the next flush sends them again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventUploadWorkerTest {

    @Test
    public void failedUploadIsKeptThenSentAgainInBatchesOf100() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        SdkBootstrap.initialize(app, BootstrapHandler.class);

        try (LocalServer server = new LocalServer()) {
            EventUploadWorker worker = EventUploadWorker.create();
            final File cache = new File(app.getFilesDir(), worker.getFolderPath());
            cache.delete();
            synchronized (UploadRoutes.RECEIVED) {
                UploadRoutes.RECEIVED.clear();
            }
            // stats host set to an address of the server that does not take reports: 404
            hosts(app, server.baseUrl() + "down/");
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
