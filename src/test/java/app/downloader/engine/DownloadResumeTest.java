/*
 * Checks that an interrupted download keeps its partial bytes and resumes. On a plain request the
 * server sends only the first 30000 of 100000 bytes. The manager must then report a pause with
 * those bytes kept on disk, and later finish with the full content on its own. Events go through a
 * BlockingQueue so the test thread can wait for them in order. Exactly two GET requests for the
 * file are expected: the cut one and the one that resumes it.
 */
package app.downloader.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.download.DownloadManager;
import app.download.DownloadReporter;
import app.download.Downloader;
import app.main.setup.config.impl.AppDownloadConfig;
import sdk.base.app.AppContext;
import stubs.server.DownloadRoutes;
import stubs.server.LocalServer;

/** A download cut midway keeps its bytes, pauses, and goes on with a Range request to a whole file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadResumeTest {

    @Test
    public void cutDownloadResumesFromItsPartialFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        Downloader.init(app, new AppDownloadConfig());
        DownloadManager manager = Downloader.getDownloadManager();
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        // Pauses are recorded so the test can see a pause come before success, rather than a
        // failure.
        manager.addReporter(new DownloadReporter() {
            public void onPaused(long id) { events.add("paused"); }
            public void onSuccess(long id, String path) { events.add("ok"); }
            public void onFailed(long id, String message) { events.add("failed " + message); }
        });
        try (LocalServer server = new LocalServer()) {
            // the server stops after 30000 of 100000 bytes unless the request asks for a range
            manager.enqueue(app, server.baseUrl() + "download/resume.apk?size=100000&cut=30000", "resume.apk", "App", false, false);
            File file = new File(manager.getNeptuneDownloadDir(app), "resume.apk");
            // The first event must be a pause; a failure would surface here as "failed ..."
            // instead.
            assertEquals("paused", events.poll(10, TimeUnit.SECONDS));
            // All 30000 bytes received before the cut must remain in the file.
            assertEquals(30000, file.length());
            // Success arrives with no further enqueue call, so the manager resumes the download by
            // itself.
            assertEquals("ok", events.poll(10, TimeUnit.SECONDS));
            assertArrayEquals(DownloadRoutes.bytesFor("resume.apk", 100000), Files.readAllBytes(file.toPath()));
            // requests() holds one request line per request, and the filter counts those for this
            // file.
            assertEquals(2, server.requests().stream().filter(r -> r.startsWith("GET /download/resume.apk")).count());
        }
    }
}
