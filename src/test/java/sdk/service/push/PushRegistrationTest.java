package sdk.service.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.base.app.AppContext;
import sdk.net.StatsCollector;
import sdk.service.push.work.PushScheduler;
import stubs.server.LocalServer;

/** Start-up's push status read schedules the registration: the client is registered with the server and the update is broadcast. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushRegistrationTest {
    @Test
    public void statusReadRegistersTheClientAndBroadcastsTheNewSettings() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Application app = RuntimeEnvironment.getApplication();
            AppContext.initialize(app, 0, "test", false, "", 0, 0);
            server.pointApp(app);
            PushSettings.fetchStarted = false;
            // Robolectric quits a background looper when the test that started it ends: give the scheduler a live one
            HandlerThread worker = new HandlerThread("push-test");
            worker.start();
            PushScheduler.handler = new Handler(worker.getLooper());
            // a stats session of another test leaves its request listener, which cuts URLs at a hidden separator ("")
            StatsCollector.setListener(null);

            PushSettings.getStatus();
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            for (int i = 0; i < 200 && sent.isEmpty(); i++) {
                Thread.sleep(50);
                sent = shadowOf(app).getBroadcastIntents();
            }

            assertTrue(server.requests().contains("POST /push/register"));
            assertEquals(1, sent.size());
            assertEquals(PushSettings.ACTION, sent.get(0).getAction());
            assertEquals(app.getPackageName(), sent.get(0).getPackage());
        }
    }
}
