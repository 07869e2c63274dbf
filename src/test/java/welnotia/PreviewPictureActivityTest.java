/*
 * Exercises the full-screen preview against a LocalServer. The paging test seeds the pager with a
 * fetched first page and checks that moving onto its last item appends the next page. The saving
 * test calls ImageSaver directly and waits for a single JPEG in the public Pictures folder under
 * the package name. The wallpaper test checks the storage-permission prompt and then each
 * wallpaper target. The looper is paused, so every wait both sleeps in real time for network
 * threads and advances the main looper's clock by the same step.
 */
package welnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import app.resource.model.WallpaperResource;

import com.ai.api.WallpaperService;

import java.io.File;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.tortevia.wallpaperaccts.R;

import StringTable.common.util.ImageSaver;
import stubs.host.HostWallpaperManager;
import stubs.server.LocalServer;

/** The full-screen preview: the pager loads the next page at its end; saving writes the picture to the gallery folder; set as wallpaper puts it on the chosen screens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PreviewPictureActivityTest {
    /**
     * The app-wide click throttle keeps the last click in a static while Robolectric's clock restarts per test;
     * the privacy terms are agreed, or the privacy guard closes the preview.
     */
    @org.junit.Before
    public void forgetLastClick() {
        StringTable.common.util.Throttle.lastTime = -10_000L;
        // As the splash test's callback shows, agreement is read as the absence of this consent,
        // so revoking it leaves the terms agreed.
        app.core.init.SdkInitializer.privacyGate.revokeConsent(RuntimeEnvironment.getApplication());
    }


    /**
     * Up to 100 rounds of 50 ms, about 5 s. Each round advances the paused main looper by 50 ms so
     * that delayed posts fire. On timeout it returns without failing, leaving the failure to the
     * assertions that follow.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void swipingOntoTheLastPictureLoadsTheNextPage() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.pointApp(RuntimeEnvironment.getApplication());
            // The seed page holds two items, as the counts below show: 2 seeded plus 15 fetched
            // gives 17.
            ArrayList<WallpaperResource> firstPage = new ArrayList<>(WallpaperService.threadConnectService(0, 2, 3, false).getItems());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPictureActivity.class)
                    .putExtra("currentPosition", 0).putExtra("works", (Serializable) firstPage)
                    .putExtra("nextPageNum", 2L).putExtra("extra_id", 3).putExtra("extra_title", "Tag");
            PreviewPictureActivity preview = Robolectric.buildActivity(PreviewPictureActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // swiping onto the last loaded picture asks for the next page
            preview.getPager().setCurrentItem(1, false);
            waitFor(() -> preview.getWorks().size() > 2);

            // Two seeded items plus the 15 asked for by size=15.
            assertEquals(17, preview.getWorks().size());
            assertEquals("3-2", preview.getWorks().get(2).getId());
            assertEquals(17L, preview.getNextPageNum());
            // The adapter must report the appended items too, not just the activity's list.
            assertEquals(17, preview.getPager().getAdapter().getItemCount());
            // The request must carry the intent's tag, the stored cursor and refresh=0.
            assertTrue(server.requests().contains("GET /wallpaper/list?tagId=3&cursor=2&size=15&refresh=0"));
        }
    }

    @Test
    public void savingWritesThePictureIntoTheGalleryFolder() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.pointApp(RuntimeEnvironment.getApplication());
            // The save may complete on another thread, so the test waits until exactly one
            // non-empty file appears.
            ImageSaver.INSTANCE.saveImage(RuntimeEnvironment.getApplication(), server.baseUrl() + "img/1-0.png?w=8&h=8");
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    RuntimeEnvironment.getApplication().getPackageName());
            // Requiring a non-zero length avoids counting a file that exists but has not been
            // written yet.
            waitFor(() -> dir.listFiles() != null && dir.listFiles().length == 1 && dir.listFiles()[0].length() > 0);

            File[] saved = dir.listFiles();
            assertEquals(1, saved.length);
            assertTrue(saved[0].getName().endsWith(".jpg"));
        }
    }

    @Test
    public void setAsWallpaperPutsThePictureOnTheChosenScreensAndSavingWithoutPermissionAsksForIt() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.pointApp(RuntimeEnvironment.getApplication());
            ArrayList<WallpaperResource> page = new ArrayList<>(WallpaperService.threadConnectService(0, 1, 4, false).getItems());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPictureActivity.class)
                    .putExtra("currentPosition", 0).putExtra("works", (Serializable) page)
                    .putExtra("nextPageNum", 1L).putExtra("extra_id", 4).putExtra("extra_title", "Tag");
            PreviewPictureActivity preview = Robolectric.buildActivity(PreviewPictureActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            // Denied before the save tap, so the save asks for the permission in a dialog instead
            // of writing a file.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            preview.findViewById(R.id.yq).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog asked = ShadowDialog.getLatestDialog();
            assertNotNull(asked);
            assertTrue(asked.isShowing());
            // Dismissed before the wallpaper part, so that it is not the dialog still showing.
            asked.dismiss();

            // the full picture is on screen once the bottom bar shows
            waitFor(() -> preview.findViewById(R.id.kw).getVisibility() == View.VISIBLE);
            // This bitmap is the reference for each wallpaper set. Its width equals the resource's
            // width, so it is the full picture.
            Bitmap shown = ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.mo)).getDrawable()).getBitmap();
            assertEquals(page.get(0).getWidth(), shown.getWidth());
            // Each pair holds a dialog option's view id and the WallpaperManager flags that must
            // receive the picture.
            int[][] choices = {{app.core.ui.ViewIds.tv_set_lock_screen, WallpaperManager.FLAG_LOCK},
                    {app.core.ui.ViewIds.tv_set_as_wallpaper, WallpaperManager.FLAG_SYSTEM},
                    {app.core.ui.ViewIds.tv_set_both, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK}};
            for (int[] choice : choices) {
                // Cleared on each pass so that a screen set in an earlier pass cannot break the
                // null check.
                WallpaperManager.getInstance(preview).clear();
                ShadowToast.reset();
                // Advances the looper 2 s so the next tap is not taken as a double tap.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the double-tap guard
                preview.findViewById(R.id.zr).performClick();
                // The dialog fragment is added asynchronously, so the fragment manager is polled
                // by its tag.
                waitFor(() -> preview.getSupportFragmentManager().findFragmentByTag("SetWallpaperDialog") != null);
                androidx.fragment.app.Fragment where = preview.getSupportFragmentManager().findFragmentByTag("SetWallpaperDialog");
                where.requireView().findViewById(choice[0]).performClick();
                shadowOf(Looper.getMainLooper()).idle();

                assertEquals(preview.getString(R.string.feed_wallpaper_set), ShadowToast.getTextOfLatestToast());
                // If the choice's flags include a screen, that screen's bitmap must match the
                // shown one pixel for pixel; if not, it must be null. For example, FLAG_LOCK alone
                // leaves the system screen without a bitmap.
                for (int screen : new int[]{WallpaperManager.FLAG_LOCK, WallpaperManager.FLAG_SYSTEM}) {
                    Bitmap set = HostWallpaperManager.getBitmap(screen);
                    if ((choice[1] & screen) == 0) {
                        assertNull(set);
                    } else {
                        assertTrue(set.sameAs(shown));
                    }
                }
            }
        }
    }
}
