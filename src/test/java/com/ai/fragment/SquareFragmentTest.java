/*
 * Tests one tag's feed fragment against a local feed server. The looper is paused, so main-thread
 * work runs only when the test idles it. waitFor lets the background request finish and its result
 * post back. The first test checks the first page request, the advanced cursor and the preview
 * intent from a tap. The second closes the server before the fragment opens and expects the error
 * view in place of the refresh list.
 */
package com.ai.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tortevia.wallpaperaccts.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stubs.server.LocalServer;
import welnotia.PreviewPictureActivity;

/** The home feed of one tag: first page from the feed service, tap to preview, error view when the service is gone. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SquareFragmentTest {

    /**
     * setup() resumes the host before the fragment is added, and commitNow makes the fragment's
     * view exist on return.
     */
    private static SquareFragment open(int tagId, String tagName) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = SquareFragment.FACTORY.newInstance(tagId, tagName);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (SquareFragment) fragment;
    }

    /** Lets the IO request finish and its result reach the main thread. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds, each of 50 ms of real sleep plus 50 ms of looper time, about 5 s of
        // each. It returns quietly on timeout.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void firstPageFillsTheGridAndATapOpensThePreview() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // Points the app's service requests at this server, so the request log below records
            // them.
            server.pointApp(RuntimeEnvironment.getApplication());
            SquareFragment feed = open(2, "Anime");
            waitFor(() -> !feed.pictures.isEmpty());

            assertEquals("2-0", feed.pictures.get(0).getId());
            // The first request asks from cursor 0 with a page size of 5 and refresh off.
            assertTrue(server.requests().contains("GET /wallpaper/list?tagId=2&cursor=0&size=5&refresh=0"));
            // After one page the cursor moves from 0 by the page size of 5 to 5.
            assertEquals(5L, feed.cursor);

            View first = feed.recyclerView.getChildAt(0);
            // The adapter's listener is called directly with the first row and position 0, as a
            // tap would.
            feed.adapter.onItemClickListener.invoke(first, 0);
            Intent preview = shadowOf(feed.requireActivity()).getNextStartedActivity();
            assertEquals(PreviewPictureActivity.class.getName(), preview.getComponent().getClassName());
            assertEquals(0, preview.getIntExtra("currentPosition", -1));
            // The preview carries the tapped position and the tag id 2 the fragment was opened
            // with.
            assertEquals(2, preview.getIntExtra("extra_id", -1));
        }
    }

    @Test
    public void anUnreachableServiceShowsTheEmptyView() throws Exception {
        LocalServer server = new LocalServer();
        server.pointApp(RuntimeEnvironment.getApplication());
        // The server is closed before the fragment opens, so its first request finds nothing
        // listening.
        server.close();
        SquareFragment feed = open(1, "Scenery");
        waitFor(() -> feed.emptyView.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.ib).getVisibility());
        // The refresh list is hidden while the error view is shown.
        assertEquals(View.GONE, feed.swipeRefresh.getVisibility());
    }
}
