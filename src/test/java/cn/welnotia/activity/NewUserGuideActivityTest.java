/*
 * Builds a three-level guide in JSON whose pictures are served by a LocalServer, and writes it
 * where the synced guide file is read from. It clears the keyNewUserGuide flag and opens
 * NewUserGuideActivity. Each of three rounds picks the first choice; after the first two the test
 * waits for the next title and checks the progress bar. After the third, the guide must close with
 * the picked numbers in its description, the flag stored true, and no further activity started.
 * The helpers force a 1080×1920 layout and advance the looper so the grid's view holders exist and
 * the picture loads finish.
 */
package cn.welnotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.util.prefs.KeyValueStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.welnotia.R;
import sdk.base.app.AppContext;
import stubs.server.LocalServer;

/** The new-user guide: three steps from the synced guide file; each pick shows its picture and advances, the third closes the guide and stores the flag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewUserGuideActivityTest {

    /**
     * Builds one choice object; with a null nextTitle it is a leaf. For example, choice(base,
     * "Night", 7, null, null) gives name and trackingName "Night", number 7 and pictureUrl base +
     * "img/guide-7.png?w=32&h=32".
     */
    private static String choice(String base, String name, int number, String nextTitle, String children) {
        return "{\"name\":\"" + name + "\",\"number\":" + number + ",\"trackingName\":\"" + name
                + "\",\"pictureUrl\":\"" + base + "img/guide-" + number + ".png?w=32&h=32\""
                + (nextTitle == null ? "" : ",\"title\":\"" + nextTitle + "\",\"children\":[" + children + "]") + "}";
    }

    @Test
    public void threePicksShowTheStepsAndFinishTheGuide() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Application app = RuntimeEnvironment.getApplication();
            AppContext.initialize(app, 0, "test", false, "", 0, 0);
            String base = server.baseUrl();
            // The tree is Cat 3 / Fox 4, then Ink 5 / Oil 6, then Night 7 / Day 8; the same third
            // level sits under both second-level choices.
            String third = choice(base, "Night", 7, null, null) + "," + choice(base, "Day", 8, null, null);
            String second = choice(base, "Ink", 5, "Pick a time", third) + "," + choice(base, "Oil", 6, "Pick a time", third);
            String root = "{\"title\":\"Pick a subject\",\"children\":[" + choice(base, "Cat", 3, "Pick a style", second)
                    + "," + choice(base, "Fox", 4, "Pick a style", second) + "]}";
            File dir = new File(app.getFilesDir(), "cloud_config");
            dir.mkdirs();
            Files.write(new File(dir, "new_user_guide.json").toPath(), root.getBytes(StandardCharsets.UTF_8));
            // The flag starts false, so finding it true at the end shows the guide stored it.
            KeyValueStore.getInstance().put("keyNewUserGuide", false);

            NewUserGuideActivity activity = Robolectric.buildActivity(NewUserGuideActivity.class).setup().get();
            TextView title = activity.findViewById(R.id.tv_title);
            assertEquals("Pick a subject", title.getText().toString());
            assertEquals("1/3", ((TextView) activity.findViewById(R.id.tv_step)).getText().toString());

            String[] nextTitles = {"Pick a style", "Pick a time"};
            // Always picking position 0 chooses 3, then 5, then 7.
            for (int step = 1; step <= 3; step++) {
                pick(activity, 0);
                // Only steps 1 and 2 wait for a new title, for up to 300 idle rounds; after step 3
                // there is none to wait for.
                for (int i = 0; i < 300 && step < 3 && !nextTitles[step - 1].equals(title.getText().toString()); i++) {
                    idle(activity);
                }
                if (step < 3) {
                    assertEquals(nextTitles[step - 1], title.getText().toString());
                    // The progress shows the step being offered: 2 after the first pick, 3 after
                    // the second.
                    assertEquals(step + 1, ((ProgressBar) activity.findViewById(R.id.pb_step)).getProgress());
                }
            }
            for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
                idle(activity);
            }
            assertTrue("the guide did not close after the third picture", activity.isFinishing());
            // The numbers of the three picks, 3, 5 and 7, joined with a full-width comma.
            assertEquals("3，5，7", ((TextView) activity.findViewById(R.id.tv_desc_content)).getText().toString());
            assertTrue(KeyValueStore.getInstance().getBoolean("keyNewUserGuide"));
            // not a VIP user: the guide does not open the VIP page on its way out
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    private static void pick(NewUserGuideActivity activity, int position) {
        // A layout pass comes first because the grid has no view holders until it is measured.
        RecyclerView grid = activity.findViewById(R.id.rv_content);
        layout(activity);
        // An empty grid fails here with a clear assertion instead of a null view holder on the
        // next line.
        assertFalse(grid.getAdapter().getItemCount() == 0);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void layout(NewUserGuideActivity activity) {
        View root = activity.getWindow().getDecorView();
        // The decor view is measured and laid out at an exact 1080×1920 and pre-draw is sent, so
        // pending layout and pre-draw listeners run without a real frame.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        root.getViewTreeObserver().dispatchOnPreDraw();
    }

    private static void idle(NewUserGuideActivity activity) throws InterruptedException {
        layout(activity);
        // Moves the main looper's clock on 100 ms, then sleeps 10 ms of real time for background
        // picture loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(10);
    }
}
