package sdk.service.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.base.app.AppContext;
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
