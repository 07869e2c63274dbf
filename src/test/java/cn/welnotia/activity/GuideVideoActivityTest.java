/*
 * Opens GuideVideoActivity on a GuideInfo whose video URL names a file that does not exist, and
 * checks the player's visible states. The player starts in the loading state, and the sound menu
 * item turns the static soundEnabled flag off and sets the volume to 0. The load failure swaps
 * loading for the error layout, and a tap on that layout brings loading back. The static flag is
 * set to true before and after, since it outlives the activity.
 */
package cn.welnotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import com.app.data.guide.GuideInfo;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.welnotia.R;

/** The guide video: the sound toggle mutes the player; a video file that does not exist shows the replay layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideVideoActivityTest {

    /** Throttle keeps the last click in a static while Robolectric's clock restarts per test. */
    @Before
    public void forgetLastClick() throws Exception {
        StringTable.common.util.Throttle.lastTime = -10_000L;
    }

    @Test
    public void soundToggleMutesAndUnloadableVideoShowsReplay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starting from sound on means the single toggle below must turn it off.
        GuideVideoActivity.soundEnabled = true;
        GuideInfo info = new GuideInfo(new GuideInfo.Media("file:///nonexistent/guide.mp4", ""));
        Intent intent = new Intent(app, GuideVideoActivity.class).putExtra("extra_data", info);
        ActivityController<GuideVideoActivity> controller = Robolectric.buildActivity(GuideVideoActivity.class, intent).setup();
        GuideVideoActivity activity = controller.get();
        // The player is cast to SimpleExoPlayer so its volume can be read.
        SimpleExoPlayer player = (SimpleExoPlayer) activity.videoView.getPlayer();
        assertNotNull(player);
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());

        // The toolbar handler is called directly with the menu item found by id, without going
        // through a real menu tap.
        activity.onToolbarItemSelected(activity.findMenuItem(R.id.item_video_sound));
        assertFalse(GuideVideoActivity.soundEnabled);
        assertEquals(0f, player.getVolume(), 0f);

        // Each round moves the main looper's clock on 100 ms and sleeps 10 ms, so the player's own
        // timing and threads can report the failure; there are up to 200 rounds.
        for (int i = 0; i < 200 && activity.errorLayout.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals(View.GONE, activity.loadingView.getVisibility());

        // Tapping the error layout retries: it hides itself and the loading view returns.
        activity.errorLayout.performClick();
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        GuideVideoActivity.soundEnabled = true;
        // The controller takes the activity through pause, stop and destroy so it does not carry
        // over into later tests.
        controller.pause().stop().destroy();
    }
}
