/*
 * Drives the AI painting repository against an in-process LocalServer, and also checks the
 * request-body builder and two image helpers. pointAt writes a host override under cloud_config so
 * that the repository's create and poll calls reach the local server. It must run after
 * AppContext.initialize and before the first repository call. The poll test depends on call order:
 * the first fetchResult for a new id must fail with 411, and the next one must return the finished
 * picture.
 */
package app.camera.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import app.network.request.upload.ApiException;
import app.network.request.upload.ApiResult;
import app.resource.model.StyleInfo;

import java.io.File;
import java.io.FileWriter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.base.app.AppContext;
import stubs.server.LocalServer;

/** The AI paint service through the app's repository against the local stand-in: create, poll, errors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiPaintRepositoryTest {

    private static void pointAt(LocalServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        File dir = new File(app.getFilesDir(), "cloud_config");
        dir.mkdirs();
        // FileWriter truncates an existing file, so each run replaces any earlier address with
        // this server's base URL.
        try (FileWriter out = new FileWriter(new File(dir, "ai_common_host.prop"))) {
            out.write("vip.host=" + server.baseUrl() + "\n");
        }
    }

    @Test
    public void createThenPollUntilThePictureIsThere() throws Exception {
        try (LocalServer server = new LocalServer()) {
            pointAt(server);
            // A 9:16 anime-style request; the prompt text is passed separately to createAiPaint.
            StyleInfo request = new StyleInfo(null, "9:16", "anime", "7.5", "acgn_diffusion", "false", "false", "70", null, null);
            AiPaintRepository.AiCreateBean created = AiPaintRepository.INSTANCE.createAiPaint(request, "a cat", null, null);
            // The server's task ids start with "paint", and the same id is later expected inside
            // the image URL.
            assertTrue(created.getId().startsWith("paint"));
            try {
                AiPaintRepository.INSTANCE.fetchResult(created.getId());
                fail("the first poll is still painting");
            } catch (ApiException e) {
                // A still-painting task reaches the caller as an ApiException carrying 411, not as
                // an empty result, so polling code must catch it and retry.
                assertEquals(411, e.getCode());
            }
            ApiResult<AiResultBean> result = AiPaintRepository.INSTANCE.fetchResult(created.getId());
            assertEquals(1, result.getData().size());
            assertEquals(created.getId(), result.getData().get(0).getResultId());
            // The image URL is built from the task id, so a finished task "paintX" points at
            // ".../paint/img/paintX.png".
            assertTrue(result.getData().get(0).getUrl().endsWith("paint/img/" + created.getId() + ".png"));
            try {
                AiPaintRepository.INSTANCE.fetchResult("nope");
                fail("unknown task");
            } catch (ApiException e) {
                // An unknown id takes the same exception path, with 404.
                assertEquals(404, e.getCode());
            }
        }
    }

    @Test
    public void keywordFollowsTheTemplateAndDefaults() throws Exception {
        JSONObject body = new JSONObject();
        // fill writes into the JSONObject it is given and returns nothing to check, so the
        // assertions read the body afterwards.
        new AiPaintParamsBuilder("cat", null, new StyleInfo()).fill(body);
        assertEquals("cat", body.getString("keyWord"));
        assertTrue(body.has("nonce"));
        JSONObject empty = new JSONObject();
        new AiPaintParamsBuilder(null, null, new StyleInfo()).fill(empty);
        // With a null prompt the keyword falls back to the built-in template, which starts with
        // "(masterpiece".
        assertTrue(empty.getString("keyWord").startsWith("(masterpiece"));
        // For sizes 3001 and 1500 the expected sample size is 2; the far larger ratio 300000 to 10
        // below expects 256.
        assertEquals(2, AiPaintRepository.INSTANCE.calculateSampleSize(3001, 1500));
        // toCoverPath replaces an extension with "_c.jpg", and appends "_c.jpg" when the name has
        // no extension.
        assertEquals("/a/b_c.jpg", AiPaintRepository.INSTANCE.toCoverPath("/a/b.png"));
        assertEquals("/a/photo_c.jpg", AiPaintRepository.INSTANCE.toCoverPath("/a/photo"));
        assertEquals(256, AiPaintRepository.INSTANCE.calculateSampleSize(300000, 10));
    }
}
