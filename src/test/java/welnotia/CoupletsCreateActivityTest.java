/*
 * Drives CoupletsCreateActivity under Robolectric through choosing a couplet, a random choice and
 * Create. It reads the state from the activity's CoupletSelectionViewModel and from the intents it
 * starts. The click helper spaces taps in looper time, choose works the chooser dialog, and
 * nextStarted polls for a started activity. Throttle's static lastTime is reset before and after
 * the test, and the saved user is cleared at the start and in a finally block, because both are
 * process-wide state.
 */
package welnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import GARDETOR.DOBQPOR.voicecategory.CoupletSelectionViewModel;
import app.config.create.CoupletsConfig;
import app.config.create.CoupletsConfig.CoupletsInfo;
import app.core.account.UserInfo;
import app.core.account.UserManager;
import app.resource.model.StyleInfo;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.tortevia.wallpaperaccts.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.base.app.AppContext;
import wallpaper.app.preview.CoupletChooserDialog;

/**
 * The couplets create page: choose a couplet (cancel restores the choice), randomise, and Create
 * builds the prompt from the couplet; a signed-in user picks a photo first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoupletsCreateActivityTest {

    @Before
    @After
    public void forgetLastClick() throws Exception {
        // A last click far in the past keeps the first tap of a test from counting as a repeat of
        // a tap left by another test; running after as well leaves the same state for later tests.
        StringTable.common.util.Throttle.lastTime = -10_000L;
    }

    private static void click(CoupletsCreateActivity activity, int id) {
        // Advancing the main looper clock 600 ms keeps successive taps apart; idling after the tap
        // runs what the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the chooser, taps row [row], then the button [button] (confirm or cancel). */
    private static void choose(CoupletsCreateActivity activity, int row, int button) {
        click(activity, R.id.zj);
        CoupletChooserDialog dialog = (CoupletChooserDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("chooseCoupletsFragment");
        RecyclerView list = dialog.requireView().findViewById(R.id.xe);
        // measure(0, 0) passes UNSPECIFIED specs, and the 1080x1920 layout then binds rows so
        // findViewHolderForAdapterPosition can return the tapped one.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        dialog.requireView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted(CoupletsCreateActivity activity) throws InterruptedException {
        Intent next = null;
        // Polls up to 100 times with 20 ms sleeps, because the next activity may be started only
        // after posted work runs; returns null if nothing was started.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static String couplet(CoupletsInfo info) {
        // Builds the couplet text as first line, full-width comma, last line, full-width full
        // stop, title, full-width full stop; first "A", last "B" and title "C" give "A，B。C。".
        return info.getFirstCouplet() + "，" + info.getLastCouplet() + "。" + info.getTitle() + "。";
    }

    @Test
    public void chooseRandomiseCreateAndPhotoAfterLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        // Clearing the user first means Create takes the signed-out path straight to the creating
        // page.
        UserManager.INSTANCE.clear(app);
        Intent intent = new Intent(app, CoupletsCreateActivity.class).putExtra("intentKeyTitle", "Couplets");
        CoupletsCreateActivity activity = Robolectric.buildActivity(CoupletsCreateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // ViewModelProvider on the activity returns the activity-scoped instance, so the test
        // reads the same items and selection the page uses.
        CoupletSelectionViewModel model = new ViewModelProvider(activity).get(CoupletSelectionViewModel.class);
        List<CoupletsInfo> items = model.getItems();
        TextView title = activity.findViewById(R.id.a3b);
        // Before any choice, the title shows the first item.
        assertEquals(items.get(0).getTitle(), title.getText().toString());

        // Confirm takes the tapped couplet; cancel keeps it and restores the selection flags.
        choose(activity, 2, R.id.f3);
        assertEquals(items.get(2), model.getSelected());
        assertEquals(items.get(2).getTitle(), title.getText().toString());
        // Row 3 is tapped and then cancelled with R.id.ds.
        choose(activity, 3, R.id.ds);
        assertEquals(items.get(2), model.getSelected());
        assertTrue(items.get(2).isSelected());
        assertFalse(items.get(3).isSelected());

        // Signed out, Create goes straight to the creating page: "#user#" in the couplet's keyword
        // is replaced by the couplet text.
        click(activity, R.id.fx);
        Intent next = nextStarted(activity);
        assertNotNull("the creating page was not opened", next);
        assertEquals(CreatingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("extra_type", -1));
        assertEquals(items.get(2).getKeyWord().replace("#user#", couplet(items.get(2))), next.getStringExtra("extra_key_word"));

        // A couplet without keyword puts its text before the engine config's keyword.
        choose(activity, 3, R.id.f3);
        click(activity, R.id.fx);
        next = nextStarted(activity);
        assertEquals(couplet(items.get(3)) + CoupletsConfig.getInstance().getData().getKeyWord(),
                next.getStringExtra("extra_key_word"));

        // Random selects exactly one couplet and shows it.
        click(activity, R.id.x8);
        CoupletsInfo random = model.getSelected();
        // Counts the items whose selected flag is set, which must be exactly one after a random
        // pick.
        int flagged = 0;
        for (CoupletsInfo info : items) {
            flagged += info.isSelected() ? 1 : 0;
        }
        assertEquals(1, flagged);
        assertTrue(random.isSelected());
        assertEquals(random.getTitle(), title.getText().toString());

        // Signed in, Create opens the photo picker first; the picked photo goes with the request.
        UserInfo user = new UserInfo();
        user.userId = "u1";
        // A saved user sends Create through the photo picker; the finally block clears it so later
        // tests start signed out.
        UserManager.INSTANCE.saveUser(app, user, false);
        try {
            click(activity, R.id.fx);
            // The picker is read without polling, because it must already be started once click
            // has idled the looper.
            Intent picker = shadowOf(activity).getNextStartedActivity();
            assertNotNull("the photo picker was not opened", picker);
            assertEquals(PictureSelectorSupporterActivity.class.getName(), picker.getComponent().getClassName());
            // A real file in the activity cache supplies the photo path.
            File photo = File.createTempFile("photo", ".jpg", activity.getCacheDir());
            LocalMedia media = new LocalMedia();
            media.setCutPath(photo.getPath());
            ArrayList<LocalMedia> result = new ArrayList<>();
            result.add(media);
            // Calls the selector config's result listener directly with one media, as the picker
            // would when it finishes, with the temp file as its cut path.
            SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
            next = nextStarted(activity);
            assertEquals(CreatingActivity.class.getName(), next.getComponent().getClassName());
            // The StyleInfo sent in extra_arg1 carries the picked photo's cut path as its extra.
            assertEquals(photo.getPath(), ((StyleInfo) next.getSerializableExtra("extra_arg1")).getExtra());
        } finally {
            UserManager.INSTANCE.clear(app);
        }
    }
}
