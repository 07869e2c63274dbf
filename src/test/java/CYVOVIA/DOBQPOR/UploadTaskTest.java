package CYVOVIA.DOBQPOR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import app.core.common.sdk.impl.BootstrapHandler;
import log.record.model.EventRecord;
import platform.stats.core.report.SdkBootstrap;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.analytics.client.util.CacheFiles;
import sdk.base.app.AppContext;
import stubs.server.LocalServer;
import stubs.server.LogRoutes;

/**
 * The log upload task: the records cached in its file go to the stats host as one compressed report; a
 * failing host is tried three times and the records stay in the file for the next upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadTaskTest {

    @Test
    public void cachedRecordsGoUpAfterThreeFailedTriesKeepThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        SdkBootstrap.initialize(app, BootstrapHandler.class);

        try (LocalServer server = new LocalServer()) {
            UploadTask task = UploadTask.create();
            File cache = new File(app.getFilesDir(), task.getFolderPath());
            CacheFiles.writeEventFile(Arrays.asList(new EventRecord(1, "a", "main"), new EventRecord(2, "b", "main"),
                    new EventRecord(3, "c", "ad")), task.getFolderPath());
            synchronized (LogRoutes.RECEIVED) {
                LogRoutes.RECEIVED.clear();
            }
            // stats host set to a path of the server that takes no logs: 404 on each of the three tries
            File dir = new File(app.getFilesDir(), "cloud_config");
            dir.mkdirs();
            Files.write(new File(dir, "ai_common_host.prop").toPath(),
                    ("ai.host=" + server.baseUrl() + "down/\n").getBytes(StandardCharsets.UTF_8));
            assertFalse(task.upload());
            assertEquals(3, server.requests().stream().filter(r -> r.startsWith("POST /down/?pkg=")).count());
            assertTrue(cache.isFile());

            server.pointApp(app);
            assertTrue(task.upload());
            assertEquals(Arrays.asList(3), LogRoutes.RECEIVED);
            assertFalse(cache.exists());
        }
    }
}
