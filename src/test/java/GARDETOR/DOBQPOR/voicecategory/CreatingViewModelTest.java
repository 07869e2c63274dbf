/*
 * Runs the creating view model against a LocalServer named as vip.host in the cloud_config prop
 * file. The first test starts a creation, polls the view model's result until a picture arrives,
 * and then checks the stored trial count and the database record. The second test seeds a record
 * under an id the server does not know, polls it, and expects an error and the record's removal.
 * Both tests write their config files before building the view model and idle the main looper on
 * each poll, so values posted there can be read through getValue.
 */
package GARDETOR.DOBQPOR.voicecategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.ai.db.WelnoTiaDaoProvider;
import app.ai.db.entity.WelnoTiaRecord;
import app.camera.repository.AiResultBean;
import app.resource.model.StyleInfo;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.base.app.AppContext;
import sdk.storage.prefs.PrefsHelper;
import stubs.server.LocalServer;

/** The creating job: request, store the work, use up a trial, poll until the picture is there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreatingViewModelTest {

    @Test
    public void createStoresTheWorkUsesATrialAndPollsToTheResult() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Application app = RuntimeEnvironment.getApplication();
            AppContext.initialize(app, 0, "test", false, "", 0, 0);
            File dir = new File(app.getFilesDir(), "cloud_config");
            dir.mkdirs();
            try (FileWriter out = new FileWriter(new File(dir, "ai_common_host.prop"))) {
                out.write("vip.host=" + server.baseUrl() + "\n");
            }
            // the shortest first wait the remote setting allows
            try (FileWriter out = new FileWriter(new File(dir, "remote_config.prop"))) {
                out.write("gGFW28p=3000\n");
            }
            // One trial is left before the request, and the later assertion expects 0, so the
            // single creation must use up exactly one trial.
            PrefsHelper.putInt("vip_try_time", app, "try_times", 1);

            CreatingViewModel viewModel = new CreatingViewModel();
            StyleInfo request = new StyleInfo(null, "9:16", null, "7.5", "acgn_diffusion", "false", "false", "70", null, null);
            viewModel.createAI(request, "a red fox", null, 0, null, true);
            AiResultBean result = null;
            // Each of at most 200 rounds sleeps 50 ms, about 10 seconds in all, and idles the main
            // looper before reading; the loop stops as soon as a result appears.
            for (int i = 0; i < 200 && result == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                result = viewModel.getAiResult().getValue();
            }
            assertNotNull("no picture after polling", result);
            assertTrue(result.getUrl().startsWith(server.baseUrl() + "paint/img/"));
            // the trial was used up and stays at zero
            assertEquals(0, PrefsHelper.getInt("vip_try_time", app, "try_times", -1));
            String id = result.getResultId();
            // The DAO query runs on its own single-thread executor, and get() blocks until it
            // answers, so the database call stays off the thread the test runs on.
            WelnoTiaRecord record = java.util.concurrent.Executors.newSingleThreadExecutor()
                    .submit(() -> WelnoTiaDaoProvider.INSTANCE.getWelnoTiaRecordDao().queryByAiCreateId(id)).get();
            // The stored record must hold the URL the view model delivered, result code 2, and the
            // prompt passed to createAI.
            assertEquals(result.getUrl(), record.getAiResultUrl());
            assertEquals(2, record.getResultCode());
            assertEquals("a red fox", record.getUserKeyWord());
        }
    }

    @Test
    public void anUnknownTaskEndsWithAnErrorAndItsWorkIsDeleted() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Application app = RuntimeEnvironment.getApplication();
            AppContext.initialize(app, 0, "test", false, "", 0, 0);
            File dir = new File(app.getFilesDir(), "cloud_config");
            dir.mkdirs();
            try (FileWriter out = new FileWriter(new File(dir, "ai_common_host.prop"))) {
                out.write("vip.host=" + server.baseUrl() + "\n");
            }
            // The record is built from the same style arguments as a real request but carries the
            // id "gone"; inserting it first lets the test see the failed poll delete it.
            WelnoTiaRecord stale = new WelnoTiaRecord(new StyleInfo(null, "9:16", null, "7.5", "acgn_diffusion", "false", "false", "70", null, null));
            stale.setAiCreateId("gone");
            java.util.concurrent.ExecutorService db = java.util.concurrent.Executors.newSingleThreadExecutor();
            db.submit(() -> WelnoTiaDaoProvider.INSTANCE.getWelnoTiaRecordDao().insertRecord(stale)).get();

            CreatingViewModel viewModel = new CreatingViewModel();
            // Creation is skipped here, and polling starts directly for the stored id.
            viewModel.startRetryQueryResult("gone");
            String error = null;
            // This loop has 100 rounds of 50 ms, which bounds the wait at about 5 seconds.
            for (int i = 0; i < 100 && error == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                error = viewModel.getErrorMsg().getValue();
            }
            assertNotNull("no error after polling an unknown task", error);
            // A null result from the query means the record under "gone" was removed.
            assertEquals(null, db.submit(() -> WelnoTiaDaoProvider.INSTANCE.getWelnoTiaRecordDao().queryByAiCreateId("gone")).get());
        }
    }
}
