package cn.welnotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import app.resource.model.WallpaperResource;
import cn.welnotia.R;
import sdk.base.app.AppContext;
import stubs.server.LocalServer;
import welnotia.CreatingActivity;

/** The create container opened by a create:// link: typed and spoken prompt go to the creating page with the link's style. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreateContainerActivityTest {

    /** Throttle keeps the last click in a static while Robolectric's clock restarts per test. */
    @Before
    @After
    public void forgetLastClick() throws Exception {
        // A time far in the past makes the first click of the test count as long after any earlier
        // one.
        StringTable.common.util.Throttle.lastTime = -10_000L;
    }

    /**
     * Builds a one-pointer event at x = 10 with the given y, and with down time and event time
     * both now. It is dispatched straight to the view; a large negative y puts the pointer well
     * above it.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, y, 0));
    }

    @Test
    public void typedAndSpokenPromptOpenCreatingWithTheLinkParams() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        // Speech input records audio, so the permission is granted up front to let a press go
        // straight to the recognizer.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // A service with a RecognitionService.SERVICE_INTERFACE filter makes the package manager
        // report a recognition service.
        packages.addServiceIfNotPresent(recognizer);
        packages.addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));

        try (LocalServer server = new LocalServer()) {
            server.pointApp(app);
            // The link asks for type 0, topic 3 and style "c3-1-0"; all three are checked on the
            // creating page's intent at the end.
            Intent link = new Intent(app, CreateContainerActivity.class)
                    .setData(Uri.parse("welnotia://app/create?type=0&topicId=3&styleId=c3-1-0"));
            CreateContainerActivity activity = Robolectric.buildActivity(CreateContainerActivity.class, link).setup().get();
            // Runs whatever the setup posted, including the lookup of the link's style against the
            // server.
            shadowOf(Looper.getMainLooper()).idle();

            TextView bar = activity.findViewById(R.id.tv_search_hint);
            assertFalse("an empty prompt cannot be sent", bar.isEnabled());
            EditText edit = activity.findViewById(R.id.createx_prompt);
            // The trailing space matters: the spoken "in the storm" is added as it is, giving "A
            // lighthouse in the storm".
            edit.setText("A lighthouse ");
            // The cursor is placed at the end of the typed text, where the spoken text is expected
            // to join.
            edit.setSelection(edit.length());
            assertTrue(bar.isEnabled());

            // hold to talk, let go: the recognised text joins the prompt
            View speech = activity.findViewById(R.id.speech_input_view);
            // a press let go after sliding up into the cancel zone sends nothing; the next plain press does
            touch(speech, MotionEvent.ACTION_DOWN, 10f);
            // A y of -2000 slides far above the view, into the cancel zone.
            touch(speech, MotionEvent.ACTION_MOVE, -2000f);
            touch(speech, MotionEvent.ACTION_UP, -2000f);
            touch(speech, MotionEvent.ACTION_DOWN, 10f);
            touch(speech, MotionEvent.ACTION_UP, 10f);
            Bundle results = new Bundle();
            results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("in the storm")));
            // The results go to the latest recognizer, the one started by the second, plain press.
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("A lighthouse in the storm", edit.getText().toString());
            assertEquals("A lighthouse in the storm", bar.getText().toString());

            // Clearing the static bitmap first means the not-null check below can only pass if
            // this send stored a snapshot.
            CreatingActivity.Companion.setBitmap(null);
            bar.performClick();
            Intent next = null;
            // Sending goes through background work, so the test polls up to 150 times, 20 ms
            // apart, for the started activity.
            for (int i = 0; i < 150 && next == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull("the creating page was not opened", next);
            assertEquals(CreatingActivity.class.getName(), next.getComponent().getClassName());
            assertNotNull("the creating page closes without the screen's snapshot", CreatingActivity.Companion.getBitmap());
            assertEquals("A lighthouse in the storm", next.getStringExtra("extra_key_word"));
            assertEquals(0, next.getIntExtra("extra_type", -1));
            // the link's style (topic = play-way 3, style id) was found among that play-way's classifies
            assertEquals("c3-1-0", ((WallpaperResource) next.getSerializableExtra("extra_arg2")).getId());
        }
    }
}
