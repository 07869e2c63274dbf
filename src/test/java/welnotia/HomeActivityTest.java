/*
 * Checks the home page against the local server. With the server up, the tags become feed pages
 * and the create button opens the hub; with the server closed, the error view appears. The looper
 * runs in paused mode, so a shared wait helper sleeps and advances the main looper's clock in 50
 * ms steps until a condition holds or about five seconds have passed.
 */
package welnotia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.tortevia.wallpaperaccts.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stubs.server.LocalServer;

/** Home: one feed page per tag from the tags service, the create button, and the error view when the service is gone. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeActivityTest {
    /** The app-wide click throttle keeps the last click in a static while Robolectric's clock restarts per test. */
    @org.junit.Before
    public void forgetLastClick() {
        StringTable.common.util.Throttle.lastTime = -10_000L;
    }


    /**
     * Gives up quietly after 100 rounds, and the caller's assertion afterwards then reports the
     * timeout as a failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // In paused mode idleFor also moves the looper's clock forward, so delayed posts
            // become due and run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void tagsBecomeFeedPagesAndCreateOpensTheHub() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.pointApp(RuntimeEnvironment.getApplication());
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            ViewPager2 pager = home.findViewById(R.id.a8d);
            waitFor(() -> pager.getAdapter() != null);

            // Four feed pages, one for each tag served by the local server.
            assertEquals(4, pager.getAdapter().getItemCount());
            assertEquals(View.GONE, home.findViewById(R.id.error_root).getVisibility());

            // The tap starts the hub at once, so the next started activity can be read without
            // waiting.
            home.findViewById(R.id.bi).performClick();
            assertEquals(CreateSelectActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void anUnreachableTagsServiceShowsTheErrorView() throws Exception {
        // Binding and then closing the server leaves the app pointed at an address that no longer
        // answers, so the tags request fails; this is why no try-with-resources is used here.
        LocalServer server = new LocalServer();
        server.pointApp(RuntimeEnvironment.getApplication());
        server.close();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View error = home.findViewById(R.id.error_root);
        // The error view shows only once the failed request has been handled, hence the wait.
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, error.getVisibility());
    }
}
