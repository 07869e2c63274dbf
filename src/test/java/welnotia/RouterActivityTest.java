/*
 * Checks the small routing activities. RouterActivity starts the screen named in EXTRA_INTENT
 * along with Home and then finishes; for a component in another package it finishes with
 * RESULT_CANCELED. ExitActivity finishes during create, and DismissActivity's close button returns
 * RESULT_OK and finishes.
 */
package welnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tortevia.wallpaperaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class RouterActivityTest {
    /** The app-wide click throttle keeps the last click in a static while Robolectric's clock restarts per test. */
    @org.junit.Before
    public void forgetLastClick() {
        StringTable.common.util.Throttle.lastTime = -10_000L;
    }

    @Test
    public void routerOpensTheScreenWithHomeBelowAndRefusesOthers() {
        Intent target = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class);
        Intent incoming = new Intent().putExtra(Intent.EXTRA_INTENT, target);
        // Only create() runs, because the router finishes inside onCreate.
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, incoming).create().get();
        assertTrue(router.isFinishing());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The first intent recorded is the target screen and the second is Home.
        Intent top = app.getNextStartedActivity();
        Intent below = app.getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), top.getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), below.getComponent().getClassName());

        // A class in another package is refused instead of started.
        Intent outside = new Intent().putExtra(Intent.EXTRA_INTENT, new Intent().setClassName("other.app", "other.app.Main"));
        RouterActivity refused = Robolectric.buildActivity(RouterActivity.class, outside).create().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
        assertTrue(refused.isFinishing());
    }

    @Test
    public void exitFinishesAndDismissReturnsOk() {
        // ExitActivity is finishing right after create, with no click needed.
        assertTrue(Robolectric.buildActivity(ExitActivity.class).create().get().isFinishing());
        DismissActivity dismiss = Robolectric.buildActivity(DismissActivity.class).setup().get();
        // The close view sets RESULT_OK before finishing.
        dismiss.findViewById(R.id.iv_close).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dismiss).getResultCode());
        assertTrue(dismiss.isFinishing());
    }
}
