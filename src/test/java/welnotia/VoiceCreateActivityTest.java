/*
 * Drives the voice create page under Robolectric: it starts the page with a one-style group, types
 * prompts of 300, 301 and 620 characters, and checks the counter text and the warning view each
 * time. It then clicks and polls for the next started activity, checking that the prompt reaches
 * it cut to 500 characters. The next page may not be started at once, so the test sleeps and idles
 * the main looper until an intent shows up. The static throttle time is shared with other tests,
 * so it is reset around this one.
 */
package welnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.resource.model.ResourceGroup;
import app.resource.model.WallpaperResource;

import com.tortevia.wallpaperaccts.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.base.app.AppContext;

/** The voice create page's prompt counter: a warning past 300 characters, the prompt cut at 500. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceCreateActivityTest {

    /**
     * Builds a string of the given length by cycling through a to z, so a length of 28 gives
     * "abcdefghijklmnopqrstuvwxyzab" and 0 gives an empty string.
     */
    private static String text(int length) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) {
            b.append((char) ('a' + i % 26));
        }
        return b.toString();
    }

    /**
     * The app-wide click guard (StringTable.common.util.Throttle) keeps the last click time in a static
     * field, while Robolectric's clock starts over in every test: forget it before and after this
     * test so that neither this click nor another test's click is taken for a double tap.
     */
    @Before
    @After
    public void forgetLastClick() throws Exception {
        StringTable.common.util.Throttle.lastTime = -10_000L;
    }

    @Test
    public void promptCounterWarnsPast300AndCreateCutsAt500() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        ResourceGroup group = new ResourceGroup();
        group.setName("Voice");
        // The group holds one style item; the empty group at the end of the test covers a group
        // with none.
        group.items.add(new WallpaperResource(new JSONObject()
                .put("wallpaperId", "1").put("name", "Ink").put("previewUrl", "").put("style", "ink"), 1, "Voice"));
        Intent intent = new Intent(app, VoiceCreateActivity.class).putExtra("intentKeyInfo", group);
        // setup() takes the activity through create, start and resume, so its views and text
        // listeners exist before any text is typed.
        VoiceCreateActivity activity = Robolectric.buildActivity(VoiceCreateActivity.class, intent).setup().get();

        EditText edit = activity.findViewById(R.id.i1);
        TextView count = activity.findViewById(R.id.g3);
        View warning = activity.findViewById(R.id.im);

        // 300 is the boundary: the warning stays hidden at exactly 300 and shows at 301, so it
        // appears only for more than 300 characters.
        edit.setText(text(300));
        assertEquals("300", count.getText().toString());
        assertEquals(View.GONE, warning.getVisibility());

        edit.setText(text(301));
        assertEquals("301", count.getText().toString());
        assertEquals(View.VISIBLE, warning.getVisibility());

        // The counter still shows 620, so the box itself does not cut the text; the cut happens
        // only in the intent built on the click.
        String prompt = text(620);
        edit.setText(prompt);
        assertEquals("620", count.getText().toString());
        activity.findViewById(R.id.fx).performClick();
        Intent next = null;
        // Polls at most 100 times with 20 ms sleeps, about 2 seconds in all, and idles the main
        // looper each round so posted work runs; it stops at the first intent found.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the creating page was not opened", next);
        assertEquals(CreatingActivity.class.getName(), next.getComponent().getClassName());
        // substring(0, 500) keeps indices 0 to 499; index 499 is 499 % 26 = 5, so the kept prompt
        // ends in 'f'.
        assertEquals(prompt.substring(0, 500), next.getStringExtra("extra_key_word"));
        // The default of -1 tells a missing extra apart from a type of 0.
        assertEquals(0, next.getIntExtra("extra_type", -1));

        // a group without styles opens the page too
        ResourceGroup empty = new ResourceGroup();
        empty.setName("Voice");
        // There is no assertion, so this step passes as long as building the page throws nothing.
        Robolectric.buildActivity(VoiceCreateActivity.class, new Intent(app, VoiceCreateActivity.class).putExtra("intentKeyInfo", empty)).setup();
    }
}
