/*
 * Checks the create hub against the local server: the switch manager's list of play-ways, the tabs
 * the activity builds from that list, and the classify list that the default play-way fetches. The
 * test initialises the app context and points the app at the server before it builds the activity.
 * The view model's fetch runs off the main thread, so the test polls the repository first and only
 * then idles the main looper so that the views catch up.
 */
package welnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tortevia.wallpaperaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.config.create.AiCreateSwitchManager;
import app.core.data.repository.ResourceRepository;
import app.network.request.upload.ApiResult;
import app.resource.model.ResourceGroup;
import sdk.base.app.AppContext;
import stubs.server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under a bare Application so the app's own application class does no start-up work;
 * AppContext.initialize supplies what the pages need instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateSelectActivityTest {

    @Test
    public void hubShowsThePlayWaysOfTheSwitchConfigAndLoadsTheDefaultOnesClassifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", true, "", 0, 0);
        // Try-with-resources closes the server after the assertions, even when one of them fails.
        try (LocalServer server = new LocalServer()) {
            // Must happen before the manager and the activity are used, so that their requests are
            // answered by this server.
            server.pointApp(app);
            AiCreateSwitchManager manager = AiCreateSwitchManager.getInstance();
            // The singleton already holds four play-ways here, and ids 1 and 3 are among those it
            // reports as loaded.
            assertEquals(4, manager.getItems().size());
            assertTrue(manager.getLoadedIds().containsAll(Arrays.asList(1, 3)));

            CreateSelectActivity activity = Robolectric.buildActivity(CreateSelectActivity.class,
                    new Intent(app, CreateSelectActivity.class).putExtra("form_source", "HomePage")).setup().get();
            TabLayout tabs = activity.findViewById(R.id.a24);
            // There is one tab per play-way, matching the four items above, and the pager starts
            // on the first tab.
            assertEquals(4, tabs.getTabCount());
            assertEquals("Voice", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.a2r)).getText().toString());
            assertEquals(0, ((ViewPager2) activity.findViewById(R.id.a8a)).getCurrentItem());

            // the default play-way waits for its classifies, which the view model asks the server for
            long deadline = System.currentTimeMillis() + 5000;
            // Polls for up to five seconds in 20 ms steps, because findById returns null until the
            // background request has stored its result.
            while (ResourceRepository.findById(1) == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            ApiResult<ResourceGroup> loaded = ResourceRepository.findById(1);
            assertEquals(6, loaded.getData().size());
            assertEquals("Watercolour", loaded.getData().get(0).getName());
            // Drains the main looper so that results posted back by the view model reach the views
            // before the button text is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(R.string.br), ((TextView) activity.findViewById(R.id.fx)).getText().toString());
            // The request log serves as the failure message; the first request must ask for page 0
            // of subId 1 with a page size of 20.
            assertTrue(server.requests().toString(), server.requests().get(0).contains("/wallpaper/classify/list?subId=1&page=0&pageSize=20"));
            // assertSame, not assertEquals: a second lookup returns the very object that was
            // stored.
            assertSame(loaded, ResourceRepository.findById(1));
        }
    }
}
