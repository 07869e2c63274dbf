/*
 * Covers the settings page, the Mine page and the update check. The settings tests read login
 * state through UserManager: init() clears it after initialising the app context, and user() saves
 * a logged-in user. The update tests run the app's real application class, go past the splash
 * through SplashActivityTest, and steer the server's answer through the static
 * UpdateRoutes.RELEASED map, which is cleared in finally blocks. The Mine test writes a record on
 * a worker thread into the process-wide database and waits for the list to show it.
 */
package welnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.fragment.MineFragment;
import com.tortevia.wallpaperaccts.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.ai.db.WelnoTiaDaoProvider;
import app.ai.db.entity.WelnoTiaRecord;
import app.core.account.UserInfo;
import app.core.account.UserManager;
import app.core.util.UpdateHelper;
import com.tortevia.wallpaperaccts.TinkerApplicationImpl;
import sdk.base.app.AppContext;
import stubs.server.LocalServer;
import stubs.server.UpdateRoutes;

/**
 * Most tests run under a bare Application; the two update tests override this with the app's own
 * application class so that its start-up check runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineSettingsTest {
    /** The app-wide click throttle keeps the last click in a static while Robolectric's clock restarts per test. */
    @org.junit.Before
    public void forgetLastClick() {
        StringTable.common.util.Throttle.lastTime = -10_000L;
    }


    /**
     * Clears the login state first, so each test starts logged out whatever an earlier test saved.
     */
    private static Application init() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", true, "", 0, 0);
        UserManager.clear(app);
        return app;
    }

    /**
     * save(app, true) persists the user so that UserManager reports a login; the id shows up as
     * "ID: 10086" on the Mine page.
     */
    private static UserInfo user(Application app) {
        UserInfo user = new UserInfo();
        user.userId = "10086";
        user.nickname = "Ann";
        user.token = "t-1";
        user.save(app, true);
        return user;
    }

    @Test
    public void settingsFollowsTheLoginStateAndLogsOutThroughItsDialog() {
        Application app = init();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        TextView button = activity.findViewById(R.id.tv_login_out);
        assertEquals("Log in", button.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.preference_withdraw_account).getVisibility());

        user(app);
        // Pauses and resumes the same page instead of building a new one, which shows that the
        // page rereads the login state on resume.
        controller.pause().resume();
        assertEquals("Log out", button.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preference_withdraw_account).getVisibility());

        button.performClick();
        // Fragment transactions commit through the main looper, so it is idled before the dialog
        // is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("LogoutAccountBottomDialogFragment");
        assertNotNull(dialog);
        dialog.getView().findViewById(R.id.tvLogout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the confirming tap the user is gone, and the page updates without needing a
        // resume.
        assertFalse(UserManager.isLogin());
        assertEquals("Log in", button.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.preference_withdraw_account).getVisibility());
    }

    @Test
    public void contactDialogCopiesItsTextToTheClipboard() throws Exception {
        init();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the rows share one click guard
        activity.findViewById(R.id.preference_contact).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("CallServiceBottomDialog");
        assertNotNull(dialog);
        // The dialog's text is read first and then compared with what the copy button placed on
        // the clipboard.
        String text = ((TextView) dialog.getView().findViewById(R.id.a64)).getText().toString();
        dialog.getView().findViewById(R.id.a55).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Taps the update row and waits for the toast the check ends with. */
    private void tapUpdate(SettingsActivity activity, String expected) throws Exception {
        // Resets the throttle and the toast record on every call, so repeated taps register and an
        // older toast cannot end the wait.
        forgetLastClick();
        ShadowToast.reset();
        activity.findViewById(R.id.preference_update).performClick();
        // Polls for up to ten seconds, idling the main looper so that the check's callback can
        // post its toast.
        long end = System.currentTimeMillis() + 10000;
        while (!expected.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a fresh Settings page, so the row reflects the stored update state at the moment of
     * the call.
     */
    private static int updateRow() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.preference_update).getVisibility();
    }

    /** The start checks quietly; with a newer version Settings shows the update row, and its checks leave the agreement in place. */
    @Test
    @Config(application = TinkerApplicationImpl.class)
    public void theStartsCheckShowsTheUpdateRowWhoseChecksKeepTheAgreement() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity activity;
        try (LocalServer server = new LocalServer()) {
            server.pointApp(app);
            // Starting past the splash runs the application's start-up check, and the loop below
            // polls isUpdateAvailable until that check has stored a result.
            SplashActivityTest.startPastTheSplash();
            long end = System.currentTimeMillis() + 10000;
            while (!UpdateHelper.Companion.isUpdateAvailable(app) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.preference_update).getVisibility());
            // a newer version: its download starts, which asks for the storage permission first
            tapUpdate(activity, app.getString(R.string.no_write_external_storage_permission));
        }
        // the server is down: the check fails
        tapUpdate(activity, app.getString(R.string.app_update_manual_check_fail_toast));
        // A new server is bound for the third check, while the same Settings page is tapped again.
        try (LocalServer server = new LocalServer()) {
            server.pointApp(app);
            // the same version: the update manager's "latest version" toast, and the row hides
            UpdateRoutes.RELEASED.put(app.getPackageName(), AppContext.getVersionCode());
            tapUpdate(activity, app.getString(R.string.app_update_manual_check_no_update_toast));
            // A freshly built Settings page no longer shows the row once a check has found nothing
            // newer.
            assertEquals(View.GONE, updateRow());
        } finally {
            // The map is static, so it is cleared even when an assertion fails, which keeps it
            // from leaking into later tests.
            UpdateRoutes.RELEASED.clear();
        }
        Thread.sleep(1500); // the update manager's delayed start-up work has run
        // After all the checks, a new splash keeps that view hidden and a new Settings page does
        // not finish itself.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, again.findViewById(R.id.qo).getVisibility());
        assertFalse(Robolectric.buildActivity(SettingsActivity.class).setup().get().isFinishing());
    }

    /** With nothing newer, the start's check leaves the update row hidden. */
    @Test
    @Config(application = TinkerApplicationImpl.class)
    public void withNothingNewerTheStartsCheckKeepsTheRowHidden() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (LocalServer server = new LocalServer()) {
            server.pointApp(app);
            // Releases exactly the installed version code, so the start's check finds nothing
            // newer.
            UpdateRoutes.RELEASED.put(app.getPackageName(), UpdateHelper.Companion.installedVersionCode(app));
            SplashActivityTest.startPastTheSplash();
            long end = System.currentTimeMillis() + 10000;
            // Waits until the server has logged the update request, then another 200 ms for its
            // answer to be handled before the row is read.
            while (server.requests().stream().noneMatch(r -> r.contains("/app/update")) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            Thread.sleep(200);
            assertEquals(View.GONE, updateRow());
            assertTrue(server.requests().stream().anyMatch(r -> r.contains("/app/update")));
        } finally {
            UpdateRoutes.RELEASED.clear();
        }
    }

    @Test
    public void mineShowsTheUserAndTheWorksOfTheLocalDatabase() throws Exception {
        Application app = init();
        user(app);
        // Result code 2 with an id; the cell checks at the end expect this work to be drawn as
        // done.
        WelnoTiaRecord record = new WelnoTiaRecord();
        record.setAiCreateId("task-1");
        record.setResultCode(2);
        int[] works = new int[1];
        // The writes run off the main thread, and join() makes works[0] visible to the test
        // thread.
        Thread writer = new Thread(() -> {
            // The database is the process's one instance, so earlier tests may have left works in it.
            WelnoTiaDaoProvider.INSTANCE.getWelnoTiaRecordDao().insertRecord(record);
            works[0] = WelnoTiaDaoProvider.INSTANCE.getWelnoTiaRecordDao().getUseWelnoTiaRecord(100).size();
        });
        writer.start();
        writer.join();

        MineActivity activity = Robolectric.buildActivity(MineActivity.class).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fb);
        // MineFragment is the fragment placed in that container.
        assertTrue(fragment instanceof MineFragment);
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.tv_user_info_title)).getText().toString());
        assertEquals("ID: 10086", ((TextView) activity.findViewById(R.id.tv_user_info_id)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.xd);
        long deadline = System.currentTimeMillis() + 5000;
        // The list fills asynchronously, so this polls for up to five seconds until it holds every
        // stored work plus the spacer row.
        while (list.getAdapter().getItemCount() != works[0] + 1 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // the works and the spacer row after them
        assertEquals(works[0] + 1, list.getAdapter().getItemCount());
        // The header counts works only, without the spacer row.
        assertEquals("My works (" + works[0] + ")", ((TextView) activity.findViewById(R.id.a5v)).getText().toString());
        // the newest work (done) is drawn by the work cell with its picture shown, not the failed mark
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // Layout is what creates the view holders; without it, position 0 would have none.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View cell = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, cell.findViewById(R.id.mc).getVisibility());
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.qs).getVisibility());
    }
}
