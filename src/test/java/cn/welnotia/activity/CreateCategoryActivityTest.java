/*
 * Opens CreateCategoryActivity with a switch whose resource holds 25 categories, which the
 * LocalServer serves a page at a time. The test waits for the first 20 rows and scrolls to the end
 * to load the last 5. It then clicks a row and checks that the screen finishes with that position
 * and the whole list. After the server is closed, a second launch of the same intent must show the
 * error layout. The static Throttle is reset before and after the test.
 */
package cn.welnotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.config.create.AiCreateSwitchManager.AiCreateSwitch;
import app.config.create.AiCreateSwitchManager.CreateResource;
import app.draw.entity.EmptyModel;
import app.main.entity.PlaceholderModel;
import app.resource.model.ResourceGroup;
import cn.welnotia.R;
import sdk.base.app.AppContext;
import stubs.server.LocalServer;

/** The category picker: pages from the server, the next page on reaching the end, the pick handed back; the error layout when the server is gone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateCategoryActivityTest {

    @Before
    @After
    public void forgetLastClick() throws Exception {
        // Throttle's last-click time is static and outlives a test while Robolectric's clock
        // restarts, so it is pushed far into the past; otherwise the first click here could be
        // dropped as too soon.
        StringTable.common.util.Throttle.lastTime = -10_000L;
    }

    /** Waits until the shown rows end with the closing row and hold this many categories. */
    private static List<Object> waitForCategories(CreateCategoryActivity activity, int count) throws Exception {
        // Loading is done away from the main thread and posted back, so each round runs the main
        // looper and then sleeps 20 ms, for up to 150 rounds.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Object> items = activity.adapter.getItems();
            int groups = 0;
            for (Object item : items) {
                // Only ResourceGroup rows are categories; the loading placeholder and the closing
                // EmptyModel are not counted.
                groups += item instanceof ResourceGroup ? 1 : 0;
            }
            // Both conditions must hold. After the first page the rows are 20 groups, a
            // PlaceholderModel and the EmptyModel, 22 in all; after the second they are 25 groups
            // and the EmptyModel.
            if (groups == count && items.get(items.size() - 1) instanceof EmptyModel) {
                return items;
            }
            Thread.sleep(20);
        }
        // When the wait runs out, the message lists the rows so the failure shows what did load.
        throw new AssertionError("rows: " + activity.adapter.getItems());
    }

    @Test
    public void pagesLoadMoreAndPickThenErrorLayoutWithoutServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        // a play-way of 25 classifies: a full page of 20, then 5
        AiCreateSwitch styles = new AiCreateSwitch("Styles", "styles", 0, 0, null, new CreateResource("25", 0), null);
        // The switch goes in under "extra_data"; the same intent is reused for the launch without
        // a server below.
        Intent intent = new Intent(app, CreateCategoryActivity.class).putExtra("extra_data", styles);
        try (LocalServer server = new LocalServer()) {
            server.pointApp(app);
            CreateCategoryActivity activity = Robolectric.buildActivity(CreateCategoryActivity.class, intent).setup().get();
            List<Object> rows = waitForCategories(activity, 20);
            assertEquals("Styles", ((TextView) activity.findViewById(R.id.title)).getText().toString());
            // Groups fill indices 0 to 19, so index 20 is the placeholder that stands for the page
            // still to come.
            assertTrue(rows.get(20) instanceof PlaceholderModel);

            RecyclerView list = activity.findViewById(R.id.recycler);
            // Position 21 is the closing row of the 22, so scrolling there brings the end into
            // view, which requests the next page.
            list.scrollToPosition(21);
            rows = waitForCategories(activity, 25);
            // The placeholder is gone: 25 categories plus the closing row make 26.
            assertEquals(26, rows.size());

            list.scrollToPosition(22);
            // The scroll is only carried out when the looper runs; without this there may be no
            // view holder for position 22.
            shadowOf(Looper.getMainLooper()).idle();
            // Clicking the category at position 22 should finish the screen with RESULT_OK, that
            // position in "extra_arg1" and all 25 categories in "extra_data".
            list.findViewHolderForAdapterPosition(22).itemView.performClick();
            ShadowActivity shadow = shadowOf(activity);
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            assertEquals(22, shadow.getResultIntent().getIntExtra("extra_arg1", -1));
            assertEquals(25, ((List<?>) shadow.getResultIntent().getSerializableExtra("extra_data")).size());
        }

        // server gone: the error layout shows the failure
        CreateCategoryActivity activity = Robolectric.buildActivity(CreateCategoryActivity.class, intent).setup().get();
        View error = activity.findViewById(R.id.layout_error);
        // Up to 150 rounds of a 20 ms sleep followed by a looper run, until the failure has been
        // posted and the error layout is shown.
        for (int i = 0; i < 150 && error.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        // The detail text is checked against a string resource, not a literal, so it follows
        // whatever that resource holds.
        assertEquals(app.getString(com.tortevia.wallpaperaccts.R.string.cm),
                ((TextView) activity.findViewById(R.id.tv_error_detail)).getText().toString());
    }
}
