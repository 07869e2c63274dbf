/*
 * Sets up the shared Downloader the way app start does, then downloads one good file and one
 * failing file from LocalServer. It checks the reporter events, the status queries and the file on
 * disk. Results arrive on another thread, so the reporter pushes strings into a BlockingQueue and
 * the test waits up to ten seconds for each event. cancel runs last because it deletes the
 * finished file that the earlier assertions read. The final block checks DownloadInfoStore's
 * stored entries.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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

import app.main.setup.config.impl.AppDownloadConfig;
import sdk.base.app.AppContext;
import stubs.server.DownloadRoutes;
import stubs.server.LocalServer;

/** The app-wide downloader as the app start sets it up, against the local file server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloaderTest {

    @Test
    public void downloadsAFileAndReportsAFailedOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        Downloader.init(app, new AppDownloadConfig());
        // AppDownloadConfig leaves the downloader disabled, yet the manager taken below still
        // downloads.
        assertFalse(Downloader.isEnabled());
        DownloadManager manager = Downloader.getDownloadManager();
        // Repeated calls must return the same manager, so a reporter added here receives every
        // enqueued download.
        assertSame(manager, Downloader.getDownloadManager());

        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        // Only success and failure are overridden; other callbacks keep DownloadReporter's
        // defaults.
        manager.addReporter(new DownloadReporter() {
            public void onSuccess(long id, String path) { events.add("ok " + id + " " + path); }
            public void onFailed(long id, String message) { events.add("failed " + id + " " + message); }
        });
        try (LocalServer server = new LocalServer()) {
            // The size query parameter makes the server send 100000 bytes of content for this file
            // name.
            long id = manager.enqueue(app, server.baseUrl() + "download/app.apk?size=100000", "app.apk", "App", false, false);
            File file = new File(manager.getNeptuneDownloadDir(app), "app.apk");
            assertEquals("ok " + id + " " + file.getAbsolutePath(), events.poll(10, TimeUnit.SECONDS));
            // bytesFor rebuilds the exact bytes the server sends for this name and size, so a
            // byte-for-byte compare catches both truncation and corruption.
            assertArrayEquals(DownloadRoutes.bytesFor("app.apk", 100000), Files.readAllBytes(file.toPath()));
            assertTrue(manager.isDownloaded(app, id));
            assertEquals(manager.statusFinish(), manager.queryDownloadStatus(app, id));
            assertEquals(file, manager.queryDownloadLocalFile(app, id));

            // code=404 makes the server answer with that status instead of content.
            long bad = manager.enqueue(app, server.baseUrl() + "download/x.apk?code=404", "x.apk", "X", false, false);
            // The failure message is "HTTP " followed by the status code.
            assertEquals("failed " + bad + " HTTP 404", events.poll(10, TimeUnit.SECONDS));
            assertEquals(manager.statusFailed(), manager.queryDownloadStatus(app, bad));
            // A failed download still maps to a local File, and that file does not exist.
            assertFalse(manager.queryDownloadLocalFile(app, bad).exists());

            manager.cancel(app, id);
            // Cancelling a finished download also deletes its file.
            assertFalse(file.exists());
        }
        // the per-entry store: a touched entry has a time, a removed one reads as unset
        DownloadInfoStore.touch(app, "pkg");
        assertTrue(DownloadInfoStore.getLong(app, "pkg") > 0);
        DownloadInfoStore.remove(app, "pkg");
        // -1 means no time is stored; load returns an entry with an empty url rather than null.
        assertEquals(-1L, DownloadInfoStore.getLong(app, "pkg"));
        assertEquals("", DownloadInfoStore.load(app, "pkg").url);
    }
}
