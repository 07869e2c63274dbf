package welnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import app.main.entity.CreateResult;
import app.resource.model.StyleInfo;

import com.tortevia.wallpaperaccts.R;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import sdk.base.app.AppContext;
import stubs.server.LocalServer;

/** The creating page paints through the local server (PaintRoutes) and opens the result page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CreatingActivityTest {

    @Test
    public void creatingPageShowsThePaintedPicture() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Application app = RuntimeEnvironment.getApplication();
            AppContext.initialize(app, 0, "test", false, "", 0, 0);
            File dir = new File(app.getFilesDir(), "cloud_config");
            dir.mkdirs();
            try (FileWriter out = new FileWriter(new File(dir, "ai_common_host.prop"))) {
                out.write("vip.host=" + server.baseUrl() + "\n");
            }
            // creating is switched on remotely (else the VIP page is asked first); shortest first wait
            try (FileWriter out = new FileWriter(new File(dir, "remote_config.prop"))) {
                out.write("XEg5tv=1\ngGFW28p=3000\n");
            }

            CreatingActivity.Companion.setBitmap(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888));
            StyleInfo request = new StyleInfo(null, "9:16", null, "7.5", "acgn_diffusion", "false", "false", "70", null, null);
            Intent intent = new Intent(app, CreatingActivity.class)
                    .putExtra("extra_type", 0)
                    .putExtra("extra_arg1", request)
                    .putExtra("extra_key_word", "a red fox");
            ActivityController<CreatingActivity> controller = Robolectric.buildActivity(CreatingActivity.class, intent).setup();
            CreatingActivity activity = controller.get();

            Intent next = null;
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull("the result page was not opened", next);
            assertEquals(AIDetailResultActivity.class.getName(), next.getComponent().getClassName());
            CreateResult result = (CreateResult) next.getSerializableExtra("extra_result");
            assertTrue(result.aiResult.getUrl().startsWith(server.baseUrl() + "paint/img/"));
            assertEquals("a red fox", result.userKeyWord);
            assertTrue(activity.isFinishing());

            AIDetailResultActivity detail = Robolectric.buildActivity(AIDetailResultActivity.class, next).setup().get();
            assertEquals("a red fox", ((TextView) detail.findViewById(R.id.ai_result_keyword)).getText().toString());
        }
    }
}
