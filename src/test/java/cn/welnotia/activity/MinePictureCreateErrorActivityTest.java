/*
 * Tests the screen for a failed work, opened through
 * MinePictureCreateErrorActivity.Companion.startActivity with two records and a logged-in user.
 * With the LocalServer up, delete sends the delete POST, the screen finishes, and exactly one
 * WorksUpdateEvent carries the list without the deleted work. With the server closed before the
 * click, a network-error toast appears, the screen stays, and nothing is posted. A Listener on the
 * default EventBus collects the events, and the throttle and user are reset around each test.
 */
package cn.welnotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.ai.db.entity.WelnoTiaRecord;
import app.core.account.UserInfo;
import app.core.account.UserManager;
import cn.welnotia.R;
import cn.welnotia.event.WorksUpdateEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import sdk.base.app.AppContext;
import stubs.server.LocalServer;

/** The failed-work screen: delete removes the work at the works server and posts the shortened list; a failed request keeps it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MinePictureCreateErrorActivityTest {

    public static class Listener {
        public final List<WorksUpdateEvent> events = new ArrayList<>();

        @Subscribe
        public void onWorksUpdate(WorksUpdateEvent event) {
            events.add(event);
        }
    }

    /** Throttle keeps the last click in a static while Robolectric's clock restarts per test; the user is logged out again after. */
    @Before
    @After
    public void forgetLastClickAndUser() throws Exception {
        StringTable.common.util.Throttle.lastTime = -10_000L;
        AppContext.initialize(RuntimeEnvironment.getApplication(), 0, "test", false, "", 0, 0);
        // The AppContext is initialised before the user is cleared, so the clear runs against a
        // set-up context.
        UserManager.clear(RuntimeEnvironment.getApplication());
    }

    /**
     * Each record gets only its id and result code 3; everything else is left at its default.
     */
    private static List<WelnoTiaRecord> works(String... ids) {
        List<WelnoTiaRecord> list = new ArrayList<>();
        for (String id : ids) {
            WelnoTiaRecord record = new WelnoTiaRecord();
            record.setAiCreateId(id);
            record.setResultCode(3);
            list.add(record);
        }
        return list;
    }

    /**
     * A plain Activity plays the caller. The companion's start method is used and its captured
     * intent is replayed, so the screen gets exactly the extras a real start passes. A user
     * "u-works" is saved first so the delete has an account to act for.
     */
    private static MinePictureCreateErrorActivity open(Application app, LocalServer server, List<WelnoTiaRecord> works) throws Exception {
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        server.pointApp(app);
        UserInfo user = new UserInfo();
        user.userId = "u-works";
        UserManager.saveUser(app, user, false);
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        // The last argument is 0, and the assertions below expect "41", the first work, to be the
        // one removed.
        MinePictureCreateErrorActivity.Companion.startActivity(mine, works, 0);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        return Robolectric.buildActivity(MinePictureCreateErrorActivity.class, intent).setup().get();
    }

    @Test
    public void deleteRemovesTheWorkAtTheServerAndPostsTheList() throws Exception {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try (LocalServer server = new LocalServer()) {
            Application app = RuntimeEnvironment.getApplication();
            MinePictureCreateErrorActivity activity = open(app, server, works("41", "42"));
            activity.findViewById(R.id.btn_delete).performClick();
            // The delete answer arrives from a network thread, so each round moves the looper on
            // 50 ms and sleeps 10 ms, for up to 200 rounds.
            for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            assertTrue(activity.isFinishing());
            // The server records each request as its method and path.
            assertTrue(server.requests().contains("POST /v2/camera/changeface/record/delete"));
            // One event, whose list is the two works less "41", leaving only "42".
            assertEquals(1, listener.events.size());
            assertEquals(1, listener.events.get(0).getWorks().size());
            assertEquals("42", listener.events.get(0).getWorks().get(0).getAiCreateId());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void unreachableServerShowsTheErrorAndKeepsTheWork() throws Exception {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            Application app = RuntimeEnvironment.getApplication();
            MinePictureCreateErrorActivity activity;
            try (LocalServer server = new LocalServer()) {
                // Leaving the block closes the server, so the click below reaches an address
                // nothing answers.
                activity = open(app, server, works("41", "42"));
            }
            activity.findViewById(R.id.btn_delete).performClick();
            String error = app.getString(R.string.network_error);
            // Polls until the latest toast reads the network-error string, for up to 200 rounds.
            for (int i = 0; i < 200 && !error.equals(ShadowToast.getTextOfLatestToast()); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            assertEquals(error, ShadowToast.getTextOfLatestToast());
            // On failure the screen stays open and no list is posted.
            assertFalse(activity.isFinishing());
            assertTrue(listener.events.isEmpty());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
