/*
 * Drives the photo create flow end to end under Robolectric with native graphics. open() builds
 * the page from a two-style resource group, photo() writes a JPEG whose middle 9:16 band differs
 * in colour from its sides, pick() sends it through the PictureSelector activity, and
 * waitForStart() polls for the next started activity. The create test follows the recorded intents
 * from the create page through the creating page to the result page, checking the crop's shape,
 * the chosen style, the stored works row and the colour shown. Static click state is reset before
 * and after each test and before each pass of the create loop.
 */
package welnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ai.db.WelnoTiaDaoProvider;
import app.ai.db.entity.WelnoTiaRecord;
import app.camera.repository.AiPaintRepository;
import app.main.entity.CreateResult;
import app.main.entity.PictureScale;
import app.resource.model.ResourceGroup;
import app.resource.model.StyleInfo;
import app.resource.model.WallpaperResource;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.tortevia.wallpaperaccts.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import sdk.base.app.AppContext;
import stubs.server.LocalServer;

/** The photo create page: pick and crop a photo through PictureSelector, choose a style, create; back asks once a photo is there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureCreateActivityTest {

    /**
     * Throttle and PictureSelector's DoubleUtils keep the last click in a static while
     * Robolectric's clock restarts per test: forget both.
     */
    @Before
    @After
    public void forgetLastClick() throws Exception {
        // Both values are set below zero so that they come before any clock reading in the
        // restarted test.
        StringTable.common.util.Throttle.lastTime = -10_000L;
        // DoubleUtils keeps the field private, so it is reached by reflection; if the field is
        // renamed, this line throws NoSuchFieldException.
        java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // A null target works with setLong only because the field is static.
        last.setLong(null, -1000L);
    }

    /**
     * Initializes AppContext, then opens the page with a group named Photo holding two resources,
     * Ink and Oil, each with an empty preview URL and a lower-cased key word. The create test
     * relies on this order: adapter position 1 is Oil, with key word oil.
     */
    private PictureCreateActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        ResourceGroup group = new ResourceGroup();
        group.setName("Photo");
        for (String name : new String[]{"Ink", "Oil"}) {
            group.items.add(new WallpaperResource(new JSONObject().put("wallpaperId", name).put("name", name)
                    .put("previewUrl", "").put("keyWord", name.toLowerCase()), 2, "Photo"));
        }
        // The page reads the group from the extra key intentKeyInfo.
        Intent intent = new Intent(app, PictureCreateActivity.class).putExtra("intentKeyInfo", group);
        // setup() runs the lifecycle through resume and makes the activity visible, so the photo
        // frame and the style list exist before any click.
        PictureCreateActivity activity = Robolectric.buildActivity(PictureCreateActivity.class, intent).setup().get();
        // Idling the main looper runs the work posted during creation before the test touches any
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A photo of the centre colour where a 9:16 crop keeps it, and of the side colour left and right of that. */
    private static String photo(android.content.Context context, int width, int height, int centre, int side) throws Exception {
        // Worked example: for 1200x900, height*9/16 is 8100/16 = 506 in integer division, so the
        // centre band spans x from 347 to 853. That is the strip a centred 9:16 crop keeps. For
        // 2400x3200 the band is 1800 wide, spanning 300 to 2100.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The whole frame is filled with the side colour first, and the centre rectangle is then
        // painted over it.
        bitmap.eraseColor(side);
        Paint paint = new Paint();
        paint.setColor(centre);
        new Canvas(bitmap).drawRect((width - height * 9 / 16) / 2f, 0, (width + height * 9 / 16) / 2f, height, paint);
        // The file goes under the cache directory so the picker and the crop engine can open it by
        // path. Quality 90 JPEG shifts colours slightly, which is why the final check compares
        // colour distances rather than exact values.
        File photo = File.createTempFile("photo", ".jpg", context.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo.getPath();
    }

    /** Taps the photo frame, selects the photo in PictureSelector and confirms it, which runs the app's crop engine. */
    private void pick(PictureCreateActivity activity, String photo) {
        // Clicking the frame starts the picker; Robolectric records the intent instead of
        // launching the activity.
        activity.findViewById(R.id.ub).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the photo picker was not opened", picker);
        // The recorded intent is built into a real PictureSelectorSupporterActivity, so that its
        // own fragment handles the selection.
        PictureSelectorSupporterActivity selector = Robolectric.buildActivity(PictureSelectorSupporterActivity.class, picker).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the first fragment as the list fragment; if another fragment comes first, the cast
        // fails.
        PictureCommonFragment list = (PictureCommonFragment) selector.getSupportFragmentManager().getFragments().get(0);
        // Marks the media built from the file path as selected without tapping the grid.
        list.confirmSelect(LocalMedia.generateLocalMedia(selector, photo), false);
        // The complete button returns the selection to the app, which runs the crop engine; the
        // idle afterwards lets the result reach the create page.
        list.requireView().findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 300 times at 50 ms, about 15 s in total. Each round sleeps in real time so
     * background threads can progress, then idles the main looper so their posted results run.
     * Returns null if nothing was started.
     */
    private static Intent waitForStart(android.app.Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /**
     * A photo whose crop stays under 2000 px (sent as it is) and one over (sampled down and sent as a JPEG copy):
     * the crop is sent, then the creating page, the paint server, a works row, and the result page with a picture
     * of the page's shape (portrait) in the colour of the cropped photo, not of the parts the crop cut away.
     */
    @Test
    public void pickStyleCreateEndsInAWorkAndItsResult() throws Exception {
        // try-with-resources closes the LocalServer even when an assertion fails inside the loop.
        try (LocalServer server = new LocalServer()) {
            Application app = RuntimeEnvironment.getApplication();
            server.pointApp(app);
            // creating is switched on remotely (else the VIP page is asked first); shortest first wait
            Files.write(new File(app.getFilesDir(), "cloud_config/remote_config.prop").toPath(), "XEg5tv=1\ngGFW28p=3000\n".getBytes());
            // Each row holds width, height, centre colour and side colour. In 1200x900 the 9:16
            // crop is 900 high, which is under 2000. In 2400x3200 the crop is 1800x3200, which is
            // over 2000.
            for (int[] photo : new int[][]{{1200, 900, 0xFFFF8800, 0xFF0000FF}, {2400, 3200, 0xFF00C000, 0xFFFF00FF}}) {
                // Reset on every pass because the second pass clicks the same controls soon after
                // the first.
                forgetLastClick();
                PictureCreateActivity activity = open();
                View create = activity.findViewById(R.id.fx);
                assertFalse("Create needs a photo", create.isEnabled());

                pick(activity, photo(app, photo[0], photo[1], photo[2], photo[3]));
                assertTrue(create.isEnabled());
                assertEquals(View.VISIBLE, activity.findViewById(R.id.xf).getVisibility());
                RecyclerView styles = activity.findViewById(R.id.a1t);
                // The style list is measured and laid out by hand so that its view holders exist.
                // Without a layout, findViewHolderForAdapterPosition returns null.
                styles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                styles.layout(0, 0, 1080, styles.getMeasuredHeight());
                // Position 1 is the Oil resource, which matches the key word and id asserted
                // below.
                styles.findViewHolderForAdapterPosition(1).itemView.performClick();

                create.performClick();
                // Creation finishes off the main thread, so the start of the creating page is
                // polled instead of read at once.
                Intent next = waitForStart(activity);
                assertNotNull("the creating page was not opened", next);
                assertEquals(CreatingActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(CreatingActivity.Companion.getTYPE_PHOTO(), next.getIntExtra("extra_type", -1));
                // The request's extra holds the path of the image actually sent, which is checked
                // for shape without reading its pixels.
                StyleInfo request = (StyleInfo) next.getSerializableExtra("extra_arg1");
                BitmapFactory.Options sent = new BitmapFactory.Options();
                sent.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(request.getExtra(), sent);
                // 9/16 is 0.5625; the uncropped 1200x900 photo would give 1.33 and fail this
                // check.
                assertEquals("the photo sent is not the crop", 9 / 16f, sent.outWidth / (float) sent.outHeight, 0.01f);
                assertEquals("oil", request.getKeyWord());
                assertEquals("Oil", ((WallpaperResource) next.getSerializableExtra("extra_arg2")).getId());

                // Building the creating page from the recorded intent starts its request to the
                // local paint server, and waitForStart then catches the result page.
                CreatingActivity creating = Robolectric.buildActivity(CreatingActivity.class, next).setup().get();
                Intent shown = waitForStart(creating);
                assertNotNull("the result page was not opened", shown);
                CreateResult result = (CreateResult) shown.getSerializableExtra("extra_result");
                // The DAO query runs on a pool thread through CompletableFuture, and get() waits
                // for it. The row kept is the one whose aiCreateId equals the result id, or null
                // if there is none.
                WelnoTiaRecord work = CompletableFuture.supplyAsync(() -> WelnoTiaDaoProvider.INSTANCE.getWelnoTiaRecordDao()
                        .getUseWelnoTiaRecord(100)).get().stream()
                        .filter(row -> result.aiResult.getResultId().equals(row.aiCreateId)).findFirst().orElse(null);
                assertNotNull("the work is not in the works list", work);
                assertEquals(result.aiResult.getUrl(), work.aiResultUrl);
                // The ratio is stored as the text of the portrait scale's value.
                assertEquals(String.valueOf(PictureScale.VERTICAL.value), work.ratio);
                // In the first pass 900 is not over 2000, so no cover copy may exist. In the
                // second pass 3200 is over 2000, so the sampled JPEG copy must exist.
                assertEquals(photo[1] > 2000, new File(AiPaintRepository.INSTANCE.toCoverPath(request.getExtra())).exists());

                AIDetailResultActivity detail = Robolectric.buildActivity(AIDetailResultActivity.class, shown).setup().get();
                ImageView picture = detail.findViewById(R.id.ai_result_image);
                // Waits up to 200 rounds of 25 ms, about 5 s, for the image loader to set a
                // drawable.
                for (int i = 0; i < 200 && picture.getDrawable() == null; i++) {
                    Thread.sleep(25);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertNotNull("the result page shows no picture", picture.getDrawable());
                Drawable drawable = picture.getDrawable();
                assertEquals(9 / 16f, drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight(), 0.05f);
                // The drawable is drawn into a bitmap of its intrinsic size, so its pixels can be
                // read whatever drawable type the loader produced.
                Bitmap seen = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, seen.getWidth(), seen.getHeight());
                drawable.draw(new Canvas(seen));
                // x = 1 at mid-height. In the uncropped photo this column is side colour, so a
                // picture of the whole photo would fail the next check, while a picture of the
                // crop shows the centre colour there.
                int edge = seen.getPixel(1, seen.getHeight() / 2);
                assertTrue("the picture does not follow the photo", away(edge, photo[2]) < away(edge, photo[3]));
            }
        }
    }

    /**
     * Sums the absolute RGB differences and ignores alpha. For example, orange 0xFF8800 against
     * blue 0x0000FF gives 255 + 136 + 255 = 646.
     */
    private static int away(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }

    @Test
    public void backAsksOnceAPhotoIsPicked() throws Exception {
        PictureCreateActivity activity = open();
        // A small 64x48 photo is enough here, because only the presence of a photo matters to the
        // back behaviour.
        pick(activity, photo(activity, 64, 48, Color.RED, Color.BLUE));

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("back with a photo asks first", dialog != null && dialog.isShowing());
        // R.id.q1 is the stay choice: the dialog closes and the activity keeps running.
        dialog.findViewById(R.id.q1).performClick();
        assertFalse(dialog.isShowing());
        assertFalse("staying keeps the page", activity.isFinishing());

        // A second back press must ask again, because staying did not clear the picked photo.
        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is fetched again because the first one was dismissed; R.id.xr confirms
        // leaving and finishes the page.
        dialog.findViewById(R.id.xr).performClick();
        assertFalse(dialog.isShowing());
        assertTrue("confirming leaves", activity.isFinishing());
    }
}
