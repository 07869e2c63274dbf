/*
 * Runs the splash with a paused looper, where settle() advances the main clock 3 s in 100 ms steps
 * so the splash's delayed posts fire. The tests check three things. Agreeing starts Home, calls
 * the privacy callback once and leaves the next launch without dialogs. A pending attribution
 * query hears only the first cached attribute. Refusing twice finishes the splash with nothing
 * started. startPastTheSplash is a public helper for tests that need the app past its first
 * screen.
 */
package welnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tortevia.wallpaperaccts.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import app.core.init.SdkInitializer;
import app.core.startup.SplashConfig;
import com.privacy.agreement.core.PrivacyManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashActivityTest {

    /**
     * 30 steps of 100 ms give 3 s of looper time without real sleeping.
     */
    private static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        return splash;
    }

    /** Starts the app as a new process would, agreeing on the splash when it asks; returns once the splash opens the next screen. */
    public static void startPastTheSplash() throws InterruptedException {
        // Reset so that the once-per-process start work runs again for this simulated start.
        app.core.init.OnceRunner.started.set(false); // the start's once-only work is once per process
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View agree = splash.findViewById(R.id.a4f);
        // Up to 100 rounds. The agree view is clicked whenever it is shown, because it may appear
        // after a delay. peek leaves the intent in place for the caller.
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            if (agree.isShown()) {
                agree.performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertNotNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void agreeingOpensHomeAndTheNextStartSkipsTheDialog() {
        SplashActivity splash = launch();
        // R.id.qo is shown on a first launch.
        assertTrue(splash.findViewById(R.id.qo).isShown());
        // the privacy guard tells its callback (the application's agreed hook) once
        int[] agreed = new int[1];
        // Installed after launch, so the count covers only the agree click.
        PrivacyManager.setCallback(new PrivacyManager.Callback() {
            public boolean isAgreed() { return !SdkInitializer.privacyGate.hasConsent(splash); }
            public void onAgreed() { agreed[0]++; }
            public void onDisagreed(Context context) { }
            public Class<? extends Activity>[] getAllowedActivities() { return null; }
        });
        splash.findViewById(R.id.a4f).performClick();
        settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(1, agreed[0]);

        SplashActivity again = launch();
        // On the relaunch both qo and qp stay gone, and Home is started after settling without any
        // click.
        assertEquals(View.GONE, again.findViewById(R.id.qo).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.qp).getVisibility());
        settle();
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The count stays at 1: the relaunch does not report agreement again.
        assertEquals(1, agreed[0]);
    }

    @Test
    public void aWaitingAttributionQueryHearsTheFirstCachedOne() {
        Context context = RuntimeEnvironment.getApplication();
        List<SplashConfig.Attribute> heard = new ArrayList<>();
        Function1<SplashConfig.Attribute, Unit> waiting = attribute -> {
            heard.add(attribute);
            return Unit.INSTANCE;
        };
        // The query is made before any attribute is cached, so the callback is left waiting.
        SplashConfig.INSTANCE.query(context, waiting);
        assertTrue(heard.isEmpty());
        SplashConfig.INSTANCE.cacheAttribute(context, SplashConfig.Attribute.NON_ORGANIC);
        SplashConfig.INSTANCE.cacheAttribute(context, SplashConfig.Attribute.ORGANIC);
        // Only NON_ORGANIC, the first attribute cached, reaches the waiting callback; the later
        // ORGANIC does not call it again.
        assertEquals(List.of(SplashConfig.Attribute.NON_ORGANIC), heard);
    }

    @Test
    public void refusingTwiceClosesTheSplash() {
        SplashActivity splash = launch();
        // The first refusal swaps qo for the second dialog, qp, without finishing.
        splash.findViewById(R.id.a4o).performClick();
        assertEquals(View.GONE, splash.findViewById(R.id.qo).getVisibility());
        assertTrue(splash.findViewById(R.id.qp).isShown());
        assertTrue(!splash.isFinishing());
        // R.id.a4l on the second dialog closes the splash.
        splash.findViewById(R.id.a4l).performClick();
        settle();
        assertTrue(splash.isFinishing());
        // Nothing was started: refusing does not lead to Home.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
