/*
 * Tests the live-wallpaper details page against a local server, which serves the video and answers
 * the download. The first test works in one order. Without VIP, a Set click only raises a dialog.
 * After VIP prefs are written, Clear removes both still wallpapers. The download then fills the
 * local file, which the file provider serves with the same size. Next the settings delegate opens,
 * asks the system picker for the app's wallpaper service, and closes once the picker returns. The
 * second test checks that a download answered with an error leaves no file and starts no activity.
 */
package com.ai.aigc_avatars.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import com.ai.aigc_avatars.provider.FileProviderWrapper;
import com.ai.aigc_avatars.wallpaper.cf_flutter_plugin.LiveWallpaperService;
import com.ai.aigc_avatars.wallpaper.cf_flutter_plugin.page.LiveWallpaperSettingDelegateActivity;
import com.google.gson.Gson;

import common.PageItem;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import sdk.base.app.AppContext;
import sdk.storage.prefs.PrefsHelper;
import stubs.host.HostWallpaperManager;
import stubs.server.LocalServer;

/** Live wallpaper: clear the still picture, download the video, hand the app's wallpaper service to the system picker; premium only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveWallpaperTest {
    /** The app-wide click throttle keeps the last click in a static while Robolectric's clock restarts per test. */
    @org.junit.Before
    public void forgetLastClick() {
        // A negative value puts any clock reading from zero upward at least 10 000 ms after the
        // last click, so the test's first click is never dropped.
        StringTable.common.util.Throttle.lastTime = -10_000L;
    }


    /**
     * Only id, name and url are filled; the name becomes "wave" followed by the id, for example
     * "wave7".
     */
    private static PageItem item(int id, String url) {
        PageItem item = new PageItem();
        item.id = id;
        item.name = "wave" + id;
        item.url = url;
        return item;
    }

    /**
     * The item travels as JSON, the single entry of the page's list extra. setup() runs the page
     * through create, start and resume before it is returned.
     */
    private static LiveWallpaperDetailsPage open(Application app, PageItem item) {
        ArrayList<String> pages = new ArrayList<>();
        pages.add(new Gson().toJson(item));
        Intent intent = new Intent(app, LiveWallpaperDetailsPage.class)
                .putStringArrayListExtra(LiveWallpaperDetailsPage.PATHS_EXTRA, pages);
        ActivityController<LiveWallpaperDetailsPage> controller = Robolectric.buildActivity(LiveWallpaperDetailsPage.class, intent);
        return controller.setup().get();
    }

    /**
     * Polls for at most 200 rounds of 25 ms, about 5 s of real time, and runs queued main-thread
     * work each round. It returns quietly on timeout, so callers assert the condition again
     * afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void premiumUserDownloadsAndSetsTheLiveWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        try (LocalServer server = new LocalServer()) {
            PageItem wave = item(7, server.baseUrl() + "misc/video/7.mp4");
            LiveWallpaperDetailsPage page = open(app, wave);
            // Four seconds of app time let the page's queued main-thread work run before any click
            // is simulated.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

            // not a VIP: Set/Clear show the premium tip and start nothing
            page.detailsFragment = null;
            // A null view is passed because only the page and the VIP state matter to the handler
            // here.
            LiveWallpaperDetailsPage.onSetClick(page, null);
            assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
            assertNull(shadowOf(page).getNextStartedActivity());

            // VIP: the video is downloaded, then the settings delegate opens the system picker
            PrefsHelper.putInt("vip_status_sp", app, "key_vip_status", 1);
            // 86 400 000 ms is one day, so the VIP end time lies one day ahead of now.
            PrefsHelper.putLong("vip_status_sp", app, "key_vip_end_time", System.currentTimeMillis() + 86_400_000L);
            // VIP: Clear takes the still picture off both screens
            WallpaperManager.getInstance(app).setBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            assertNotNull(HostWallpaperManager.getBitmap(WallpaperManager.FLAG_LOCK));
            // The Set click above recorded a time in the same static, so it is cleared again to
            // keep the Clear click from being throttled.
            StringTable.common.util.Throttle.lastTime = -10_000L;
            LiveWallpaperDetailsPage.onClearClick(page, null);
            assertNull(HostWallpaperManager.getBitmap(WallpaperManager.FLAG_LOCK));
            assertNull(HostWallpaperManager.getBitmap(WallpaperManager.FLAG_SYSTEM));
            page.downloadAndSetLiveWallpaper(wave);
            File file = page.getLocalFile(wave);
            // The local server's video for this item is 2048 bytes, so the download counts as
            // complete once the file reaches that length.
            waitFor(() -> file.length() == 2048);
            assertEquals(2048, file.length());
            // the downloaded file is shared through the app's file provider
            ProviderInfo info = new ProviderInfo();
            // This authority must equal the one passed to getUriForFile below, or no provider
            // resolves the URI.
            info.authority = "com.tortevia.wallpaperaccts.fileprovider";
            // FileProvider refuses to attach when grantUriPermissions is false, so the flag is
            // required before create() is called.
            info.grantUriPermissions = true;
            Robolectric.buildContentProvider(FileProviderWrapper.class).create(info);
            Uri shared = FileProvider.getUriForFile(app, "com.tortevia.wallpaperaccts.fileprovider", file);
            // FileProvider answers a query with name and size columns, and the size column must
            // equal the downloaded file's length.
            try (Cursor cursor = app.getContentResolver().query(shared, null, null, null, null)) {
                assertTrue(cursor.moveToFirst());
                assertEquals(2048, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            }
            // Two seconds of app time let the start of the settings delegate, queued behind the
            // download, reach the application's record of started activities.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent delegate = shadowOf(app).getNextStartedActivity();
            assertEquals(LiveWallpaperSettingDelegateActivity.class.getName(), delegate.getComponent().getClassName());

            // setup() drives create, start and resume, and the delegate starts the picker for a
            // result during those calls.
            ActivityController<LiveWallpaperSettingDelegateActivity> controller =
                    Robolectric.buildActivity(LiveWallpaperSettingDelegateActivity.class, delegate).setup();
            LiveWallpaperSettingDelegateActivity settings = controller.get();
            Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
            ComponentName service = picker.getParcelableExtra("");
            // The component must name the app's own wallpaper service in the delegate's package.
            assertEquals(new ComponentName(settings, LiveWallpaperService.class), service);
            // back from the picker: the delegate closes itself
            shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, null);
            // Pausing and resuming mimics coming back from the picker screen, which is when the
            // delegate finishes itself.
            controller.pause().resume();
            assertTrue(settings.isFinishing());
        }
    }

    @Test
    public void failedDownloadLeavesNoFileAndOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        try (LocalServer server = new LocalServer()) {
            // The code query parameter asks the local server to answer this video with a 404.
            PageItem broken = item(8, server.baseUrl() + "misc/video/8.mp4?code=404");
            LiveWallpaperDetailsPage page = open(app, broken);
            page.downloadAndSetLiveWallpaper(broken);
            // Waits until the server has logged the request, so the failure has actually been sent
            // back.
            waitFor(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /misc/video/8.mp4")));
            // A further 300 ms of real time lets the download thread handle the error response
            // before the file is checked.
            Thread.sleep(300);
            assertFalse(page.getLocalFile(broken).exists());
            // Two seconds of app time would let any queued start of the delegate run, so finding
            // no started activity means none was queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }
}
