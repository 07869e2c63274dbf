/*
 * Runs the app's update check against a LocalServer and checks the single download entry handed
 * back: the package name as id, a version code one above the running one as state, and an apk path
 * under the server's base URL. setUp initialises the shared AppContext and then the UpdateManager
 * singleton before each test. The test points the app at the server, starts the check, and pumps
 * the main looper until the listener's latch opens.
 */
package app.update.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.download.DownloadInfo;
import app.update.ContextCallback;
import base.update.config.UpdateInfo;
import sdk.base.app.AppContext;
import stubs.server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/** The app update check: the update service's new version reaches the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        // The AppContext is set up first, then the singleton is handed an UpdateInfo whose
        // callback ignores its context.
        UpdateManager.getInstance().init(app, new UpdateInfo(context -> { }));
    }

    private void check(ContextCallback<List<DownloadInfo>> listener) {
        UpdateManager.getInstance().checkForUpdate(app, app.getPackageName(), entry -> { }, listener,
                new UpdateManager.NoUpdateToast(app));
    }

    @Test
    public void newVersionFromServerIsReported() throws Exception {
        // A one-slot array and a latch let the anonymous listener hand its result out, since it
        // can only capture effectively final locals.
        final DownloadInfo[] found = new DownloadInfo[1];
        final CountDownLatch done = new CountDownLatch(1);
        try (LocalServer server = new LocalServer()) {
            server.pointApp(app);
            check(new ContextCallback<List<DownloadInfo>>(app) {
                @Override
                public void handle(Context context, List<DownloadInfo> list) {
                    found[0] = list.get(0);
                    done.countDown();
                }
            });
            // the answer reaches the listener on the main thread
            for (int i = 0; i < 200 && !done.await(50, TimeUnit.MILLISECONDS); i++) {
                // Each round runs the tasks posted to the main looper and then waits 50 ms for the
                // latch, for up to 200 rounds (about 10 s).
                shadowOf(Looper.getMainLooper()).idle();
            }
            // A zero count shows the listener really ran, rather than the loop above simply
            // running out.
            assertEquals(0, done.getCount());
            // The server offers the next version: if getVersionCode() returns 5, state must be 6
            // and the URL must end in "-6.apk".
            int next = AppContext.getVersionCode() + 1;
            assertEquals(app.getPackageName(), found[0].id);
            assertEquals(next, found[0].state);
            assertEquals(server.baseUrl() + "download/" + app.getPackageName() + "-" + next + ".apk", found[0].url);
        }
    }
}
