package welnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.config.create.AiCreateSwitchManager;
import app.config.create.AiCreateSwitchManager.AiCreateSwitch;
import app.draw.entity.EmptyModel;
import app.main.entity.ErrorFullEntity;
import app.resource.model.ResourceGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.base.app.AppContext;
import stubs.server.LocalServer;

/** The category list of a play-way: placeholders, the loaded page with its footer, a refresh, the error row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassifyListActivityTest {

    /** Waits for the list the view model posts: it always ends with the footer row. */
    private static List<Object> waitForRows(ClassifyListActivity activity) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Object> items = activity.adapter.getItems();
            if (!items.isEmpty() && items.get(items.size() - 1) instanceof EmptyModel) {
                return items;
            }
            Thread.sleep(30);
        }
        throw new AssertionError("rows: " + activity.adapter.getItems());
    }

    @Test
    public void pageOfCategoriesThenErrorRowWhenTheServerIsGone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        AiCreateSwitch photo = null;
        for (AiCreateSwitch item : AiCreateSwitchManager.getInstance().getItems()) {
            if (item.getResource() != null) {
                photo = item;
            }
        }
        Intent intent = new Intent(app, ClassifyListActivity.class).putExtra("extra_data", photo);
        try (LocalServer server = new LocalServer()) {
            server.pointApp(app);
            ClassifyListActivity activity = Robolectric.buildActivity(ClassifyListActivity.class, intent).setup().get();
            List<Object> rows = waitForRows(activity);
            // a short page (fewer than 20): all categories, then the closing footer, no load-more row
            assertTrue(rows.get(0) instanceof ResourceGroup);
            assertEquals(rows.toString(), 7, rows.size());
            // a refresh shows the page once, not appended to the old rows
            activity.refresh();
            rows = waitForRows(activity);
            assertEquals(rows.toString(), 7, rows.size());
        }
        // server gone: the first page fails and a full-screen error row replaces the list
        ClassifyListActivity activity = Robolectric.buildActivity(ClassifyListActivity.class, intent).setup().get();
        List<Object> rows = waitForRows(activity);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0) instanceof ErrorFullEntity);
    }
}
