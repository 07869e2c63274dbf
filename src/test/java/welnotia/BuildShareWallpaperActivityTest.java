/*
 * Runs two Robolectric flows around the share cards. First, a finished create record is written to
 * the process-wide database. MineActivity is then laid out until its works list shows the record,
 * and a click on it starts BuildShareWallpaperActivity for result. That card is driven until it
 * finishes with the path of a JPEG in the cache directory. Second, BuildSharePictureActivity gets
 * a picture file that does not exist and must finish with a toast and no result intent. Both flows
 * alternate idling the main looper with short real sleeps, so results posted from other threads
 * can arrive.
 */
package welnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ai.db.WelnoTiaDaoProvider;
import app.ai.db.entity.WelnoTiaRecord;

import app.main.entity.PictureScale;

import com.tortevia.wallpaperaccts.R;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import sdk.base.app.AppContext;

/** The share card draws a create result and hands back the path of the JPEG it captured. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildShareWallpaperActivityTest {

    /** A finished work of "my works" opens the share card for request 1000 (MineFragment's result line). */
    @Test
    public void finishedWorkOpensTheShareCardWhichReturnsAJpegPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        WelnoTiaRecord record = new WelnoTiaRecord();
        // The nanoTime suffix keeps the create id apart from rows left by other tests, and the
        // cleanup at the end deletes by this id.
        record.setAiCreateId("share-" + System.nanoTime());
        record.setResultCode(2);
        record.createTime = Long.MAX_VALUE; // newest, so the first row whatever earlier tests left
        record.ratio = String.valueOf(PictureScale.VERTICAL.getValue());
        record.createType = 0;
        record.userKeyWord = "a cat under the moon";
        // The DAO insert runs on its own thread and join waits for it, so the row exists before
        // MineActivity queries the list.
        Thread writer = new Thread(() -> WelnoTiaDaoProvider.INSTANCE.getWelnoTiaRecordDao().insertRecord(record));
        writer.start();
        writer.join();

        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        RecyclerView works = mine.findViewById(R.id.xd);
        RecyclerView.ViewHolder first = null;
        // Up to 250 rounds of idle, a 20 ms sleep and a full 1080x1920 measure and layout, since
        // RecyclerView only creates holders for laid-out rows.
        for (int i = 0; i < 250 && first == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            works.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            works.layout(0, 0, 1080, 1920);
            // Takes the holder at position 0 only once the adapter has more than one item;
            // createTime makes that row the new record.
            first = works.getAdapter().getItemCount() > 1 ? works.findViewHolderForAdapterPosition(0) : null;
        }
        assertNotNull("the works list stayed empty", first);
        first.itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(mine).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(BuildShareWallpaperActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1000, started.requestCode);
        File out = new File(app.getCacheDir(), "sharePictureTemp.jpg");
        // Deleting any old output first means the file checked below must have been written by
        // this card.
        out.delete();

        BuildShareWallpaperActivity card = Robolectric.buildActivity(BuildShareWallpaperActivity.class, started.intent).setup().get();
        assertEquals("a cat under the moon", ((TextView) card.findViewById(R.id.description)).getText().toString());
        // The card finishes by itself after capturing; each round advances looper time 100 ms, for
        // at most 100 rounds.
        for (int i = 0; i < 100 && !card.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("the card did not finish", card.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        String path = shadowOf(card).getResultIntent().getStringExtra("intentKeyOutFilePath");
        // The returned path must be sharePictureTemp.jpg in the app cache directory.
        assertEquals(out.getPath(), path);
        try (FileInputStream in = new FileInputStream(path)) {
            // A JPEG file begins with the bytes 0xFF 0xD8, its start-of-image marker, so these two
            // reads show the card wrote a JPEG.
            assertEquals("JPEG start of image", 0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        // The database is the process's one instance: leave no newest work behind for other tests.
        Thread cleaner = new Thread(() -> WelnoTiaDaoProvider.INSTANCE.getWelnoTiaRecordDao().deleteByAiCreateId(record.getAiCreateId()));
        // The delete runs off the main thread like the insert, and join makes sure the row is gone
        // before the next test; it is skipped if an assertion above fails.
        cleaner.start();
        cleaner.join();
    }

    @Test
    public void pictureCardWithAPictureThatCannotLoadFinishesWithoutAPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // missing.png is never created, so the card cannot load its picture.
        BuildSharePictureActivity.Launcher.startActivityForResult(host, 1001, new File(app.getCacheDir(), "missing.png").getPath(), 0, null);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;

        BuildSharePictureActivity card = Robolectric.buildActivity(BuildSharePictureActivity.class, started).setup().get();
        for (int i = 0; i < 100 && !card.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Failing to load still finishes the card, with the R.string.lo toast and no result
        // intent.
        assertTrue("the card did not finish", card.isFinishing());
        assertEquals(app.getString(R.string.lo), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(card).getResultIntent());
    }
}
