/*
 * Drives the creating page against the local server in two ways: straight from a prompt, and by
 * opening a running work from the Mine list. One helper initialises the app context, points the
 * app at the server and writes a remote config file before any activity starts. A second helper
 * pumps the main looper while it polls for the next started activity, because painting and the
 * result polls finish off the main thread. Both tests end by reading the CreateResult that is
 * handed to the result page.
 */
package welnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ai.db.WelnoTiaDaoProvider;
import app.ai.db.entity.WelnoTiaRecord;
import app.camera.repository.AiPaintRepository;
import app.main.entity.CreateResult;
import app.network.request.upload.ApiException;
import app.resource.model.StyleInfo;

import com.tortevia.wallpaperaccts.R;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import sdk.base.app.AppContext;
import stubs.server.LocalServer;

/** The creating page paints through the local server (PaintRoutes), or waits there for a running work tapped in Mine, and opens the result page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreatingActivityTest {

    /**
     * The order matters: the context is initialised and the server pointed at before the config
     * file is written, and all of it happens before an activity is built. FileWriter throws if the
     * cloud_config directory does not exist, so this relies on it being present.
     */
    private static Application pointAppAt(LocalServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        server.pointApp(app);
        File dir = new File(app.getFilesDir(), "cloud_config");
        // creating is switched on remotely (else the VIP page is asked first); shortest first wait
        try (FileWriter out = new FileWriter(new File(dir, "remote_config.prop"))) {
            out.write("XEg5tv=1\ngGFW28p=3000\n");
        }
        return app;
    }

    /**
     * Makes up to 200 rounds of 50 ms, about ten seconds, and idles the main looper in each round
     * so that posted callbacks can start the next page. Returns null if nothing started in that
     * time.
     */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void creatingPageShowsThePaintedPicture() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Application app = pointAppAt(server);
            // Hands the page its picture through the companion's static field, which is set before
            // the activity is built.
            CreatingActivity.Companion.setBitmap(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888));
            StyleInfo request = new StyleInfo(null, "9:16", null, "7.5", "acgn_diffusion", "false", "false", "70", null, null);
            // The keyword given here must come back unchanged, both in the CreateResult and on the
            // result page.
            Intent intent = new Intent(app, CreatingActivity.class)
                    .putExtra("extra_type", 0)
                    .putExtra("extra_arg1", request)
                    .putExtra("extra_key_word", "a red fox");
            ActivityController<CreatingActivity> controller = Robolectric.buildActivity(CreatingActivity.class, intent).setup();
            CreatingActivity activity = controller.get();

            Intent next = nextStarted(activity);
            assertNotNull("the result page was not opened", next);
            // On the prompt path the page opens the result page and finishes itself, and the
            // picture URL lies under the server's paint/img/ path.
            assertEquals(AIDetailResultActivity.class.getName(), next.getComponent().getClassName());
            CreateResult result = (CreateResult) next.getSerializableExtra("extra_result");
            assertTrue(result.aiResult.getUrl().startsWith(server.baseUrl() + "paint/img/"));
            assertEquals("a red fox", result.userKeyWord);
            assertTrue(activity.isFinishing());

            // Replays the captured intent to build the result page, which shows the keyword
            // carried in its extras.
            AIDetailResultActivity detail = Robolectric.buildActivity(AIDetailResultActivity.class, next).setup().get();
            assertEquals("a red fox", ((TextView) detail.findViewById(R.id.ai_result_keyword)).getText().toString());
        }
    }

    @Test
    public void aRunningWorkTappedInMineWaitsOnTheCreatingPageForItsPicture() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Application app = pointAppAt(server);
            StyleInfo request = new StyleInfo(null, "9:16", null, "7.5", "acgn_diffusion", "false", "false", "70", null, null);
            // Builds by hand the record that the Mine list will show: result code 1 and a keyword,
            // with a create id taken from a paint request made to the server.
            WelnoTiaRecord record = new WelnoTiaRecord(request);
            record.setResultCode(1);
            record.setUserKeyWord("a grey owl");
            // A one-element array lets the thread hand back the row count; join() below makes that
            // write visible to the test thread.
            int[] works = new int[1];
            // The paint call and the database writes run on their own thread. An ApiException is
            // rethrown unchecked because the lambda cannot throw it, and the thread then ends
            // without writing the record.
            Thread writer = new Thread(() -> {
                try {
                    record.setAiCreateId(AiPaintRepository.INSTANCE.createAiPaint(request, "a grey owl", null, null).getId());
                } catch (ApiException e) {
                    throw new IllegalStateException(e);
                }
                WelnoTiaDaoProvider.INSTANCE.getWelnoTiaRecordDao().insertRecord(record);
                // Counts the works the list will show, so the wait below matches whatever rows the
                // process-wide database already holds.
                works[0] = WelnoTiaDaoProvider.INSTANCE.getWelnoTiaRecordDao().getUseWelnoTiaRecord(100).size();
            });
            writer.start();
            writer.join();
            CreatingActivity.Companion.setBitmap(null); // the page is handed its snapshot by the tap

            MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
            RecyclerView list = mine.findViewById(R.id.xd);
            // Waits up to 250 rounds for the list to hold every work plus one extra row.
            for (int i = 0; i < 250 && list.getAdapter().getItemCount() != works[0] + 1; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // A RecyclerView creates its view holders only in layout, so without measure and
            // layout findViewHolderForAdapterPosition would return null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            StringTable.common.util.Throttle.lastTime = -10_000L; // the click guard's static outlives Robolectric's per-test clock
            // The first row is the record written above, as the URL check further down confirms.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent open = shadowOf(mine).getNextStartedActivity();
            assertEquals(CreatingActivity.class.getName(), open.getComponent().getClassName());

            CreatingActivity creating = Robolectric.buildActivity(CreatingActivity.class, open).setup().get();
            // Unlike the prompt path, the page stays open while it waits for the picture.
            assertFalse(creating.isFinishing());
            Intent next = nextStarted(creating);
            assertNotNull("the result page was not opened", next);
            CreateResult result = (CreateResult) next.getSerializableExtra("extra_result");
            // The expected URL is built from the record's create id, so the picture belongs to
            // that existing task.
            assertEquals(server.baseUrl() + "paint/img/" + record.getAiCreateId() + ".png", result.aiResult.getUrl());
            assertEquals("a grey owl", result.userKeyWord);
            // one poll answered "still painting", the next with the picture
            assertEquals(2, Collections.frequency(server.requests(), "POST /v2/camera/changeface/record/ai_paint_result"));
        }
    }
}
