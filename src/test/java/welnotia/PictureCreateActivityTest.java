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
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.tortevia.wallpaperaccts.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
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

/** The photo create page: pick a photo through PictureSelector, choose a style, create; back asks once a photo is there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PictureCreateActivityTest {

    /**
     * Throttle and PictureSelector's DoubleUtils keep the last click in a static while
     * Robolectric's clock restarts per test: forget both.
     */
    @Before
    @After
    public void forgetLastClick() throws Exception {
        StringTable.common.util.Throttle.lastTime = -10_000L;
        java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000L);
    }

    private PictureCreateActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        ResourceGroup group = new ResourceGroup();
        group.setName("Photo");
        for (String name : new String[]{"Ink", "Oil"}) {
            group.items.add(new WallpaperResource(new JSONObject().put("wallpaperId", name).put("name", name)
                    .put("previewUrl", "").put("keyWord", name.toLowerCase()), 2, "Photo"));
        }
        Intent intent = new Intent(app, PictureCreateActivity.class).putExtra("intentKeyInfo", group);
        PictureCreateActivity activity = Robolectric.buildActivity(PictureCreateActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the photo frame and answers the picker with one picture, as PictureSelector does. */
    private String pick(PictureCreateActivity activity, int width, int height) throws Exception {
        activity.findViewById(R.id.ub).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the photo picker was not opened", picker);
        assertEquals(PictureSelectorSupporterActivity.class.getName(), picker.getComponent().getClassName());
        File photo = File.createTempFile("photo", ".jpg", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setRealPath(photo.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        return photo.getPath();
    }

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
     * A small photo (sent as it is) and one over 2000 px (sampled down and sent as a JPEG copy): the creating
     * page, the paint server, a works row, and the result page with a picture of the page's shape (portrait).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickStyleCreateEndsInAWorkAndItsResult() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Application app = RuntimeEnvironment.getApplication();
            server.pointApp(app);
            // creating is switched on remotely (else the VIP page is asked first); shortest first wait
            Files.write(new File(app.getFilesDir(), "cloud_config/remote_config.prop").toPath(), "XEg5tv=1\ngGFW28p=3000\n".getBytes());
            for (int[] size : new int[][]{{64, 48}, {2400, 1800}}) {
                forgetLastClick();
                PictureCreateActivity activity = open();
                View create = activity.findViewById(R.id.fx);
                assertFalse("Create needs a photo", create.isEnabled());

                String path = pick(activity, size[0], size[1]);
                assertTrue(create.isEnabled());
                assertEquals(View.VISIBLE, activity.findViewById(R.id.xf).getVisibility());
                RecyclerView styles = activity.findViewById(R.id.a1t);
                styles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                styles.layout(0, 0, 1080, styles.getMeasuredHeight());
                styles.findViewHolderForAdapterPosition(1).itemView.performClick();

                create.performClick();
                Intent next = waitForStart(activity);
                assertNotNull("the creating page was not opened", next);
                assertEquals(CreatingActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(CreatingActivity.Companion.getTYPE_PHOTO(), next.getIntExtra("extra_type", -1));
                StyleInfo request = (StyleInfo) next.getSerializableExtra("extra_arg1");
                assertEquals(path, request.getExtra());
                assertEquals("oil", request.getKeyWord());
                assertEquals("Oil", ((WallpaperResource) next.getSerializableExtra("extra_arg2")).getId());

                CreatingActivity creating = Robolectric.buildActivity(CreatingActivity.class, next).setup().get();
                Intent shown = waitForStart(creating);
                assertNotNull("the result page was not opened", shown);
                CreateResult result = (CreateResult) shown.getSerializableExtra("extra_result");
                WelnoTiaRecord work = CompletableFuture.supplyAsync(() -> WelnoTiaDaoProvider.INSTANCE.getWelnoTiaRecordDao()
                        .getUseWelnoTiaRecord(100)).get().stream()
                        .filter(row -> result.aiResult.getResultId().equals(row.aiCreateId)).findFirst().orElse(null);
                assertNotNull("the work is not in the works list", work);
                assertEquals(result.aiResult.getUrl(), work.aiResultUrl);
                assertEquals(String.valueOf(PictureScale.VERTICAL.value), work.ratio);
                assertEquals(size[0] > 2000, new File(AiPaintRepository.INSTANCE.toCoverPath(path)).exists());

                AIDetailResultActivity detail = Robolectric.buildActivity(AIDetailResultActivity.class, shown).setup().get();
                ImageView picture = detail.findViewById(R.id.ai_result_image);
                for (int i = 0; i < 200 && picture.getDrawable() == null; i++) {
                    Thread.sleep(25);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertNotNull("the result page shows no picture", picture.getDrawable());
                float shape = picture.getDrawable().getIntrinsicWidth() / (float) picture.getDrawable().getIntrinsicHeight();
                assertEquals(9 / 16f, shape, 0.05f);
            }
        }
    }

    @Test
    public void backAsksOnceAPhotoIsPicked() throws Exception {
        PictureCreateActivity activity = open();
        pick(activity, 64, 48);

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("back with a photo asks first", dialog != null && dialog.isShowing());
        dialog.findViewById(R.id.q1).performClick();
        assertFalse(dialog.isShowing());
        assertFalse("staying keeps the page", activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.xr).performClick();
        assertFalse(dialog.isShowing());
        assertTrue("confirming leaves", activity.isFinishing());
    }
}
