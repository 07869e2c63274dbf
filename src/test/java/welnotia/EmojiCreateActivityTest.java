package welnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import GARDETOR.DOBQPOR.voicecategory.EmojiViewModel;
import app.data.model.Annotation2;
import app.main.entity.EmojiCategory;

import com.tortevia.wallpaperaccts.R;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.base.app.AppContext;

/**
 * The emoji create page: emojis tapped on the paged keyboard fill a row of at most 12, a tap on the
 * row removes one and the undo slot brings it back, Random fills the row; Create needs 6. The tabs
 * jump to their category's pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmojiCreateActivityTest {

    @Before
    @After
    public void forgetLastClick() throws Exception {
        StringTable.common.util.Throttle.lastTime = -10_000L;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for work on background threads (emoji data, random pick) to post back to the main thread. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The emoji views (R.id.i4) of the keyboard page on screen. */
    private static RecyclerView currentPage(EmojiCreateActivity activity) {
        ViewPager2 pager = activity.findViewById(R.id.a8a);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.findViewById(R.id.xd);
    }

    private static Intent createClick(EmojiCreateActivity activity) throws InterruptedException {
        idle(600);
        activity.findViewById(R.id.fx).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void sixToTwelveEmojisUndoRandomAndCreate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        EmojiCreateActivity activity = Robolectric.buildActivity(EmojiCreateActivity.class).setup().get();
        idle(400);
        settle();
        idle(100);

        // The keyboard shows pages of the first category; the tabs list every category.
        RecyclerView tabs = activity.findViewById(R.id.dx);
        assertEquals(app.getResources().getStringArray(R.array.emoji_group).length, tabs.getAdapter().getItemCount());
        // A tab jumps to the first page of its category and becomes the selected one.
        tabs.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.i4).performClick();
        idle(100);
        EmojiCategory nature = new ViewModelProvider(activity).get(EmojiViewModel.class).getGroups().get(2);
        assertEquals(nature.getStartPage(), ((ViewPager2) activity.findViewById(R.id.a8a)).getCurrentItem());
        assertTrue(nature.getSelected());
        RecyclerView page = currentPage(activity);
        assertTrue(page.getChildCount() >= 14);

        // Five emojis are not enough: Create starts nothing and the hint stays red.
        for (int i = 0; i < 5; i++) {
            page.getChildAt(i).performClick();
        }
        settle();
        List<Annotation2> row = activity.showViewModel.getAnnotations();
        assertEquals(5, row.size());
        assertNull(createClick(activity));
        TextView hint = activity.findViewById(R.id.im);
        assertEquals(ContextCompat.getColor(app, R.color.cl), hint.getCurrentTextColor());

        // Six are enough (hint turns green); fourteen taps keep only the newest twelve.
        for (int i = 5; i < 14; i++) {
            page.getChildAt(i).performClick();
        }
        settle();
        assertEquals(12, row.size());
        assertEquals(ContextCompat.getColor(app, R.color.bx), hint.getCurrentTextColor());
        Annotation2 third = row.get(0);

        // A tap on an emoji of the row removes it; the last slot becomes the undo button.
        RecyclerView shown = activity.findViewById(R.id.xd);
        shown.getChildAt(0).performClick();
        settle();
        idle(50);
        assertEquals(11, row.size());
        View undo = shown.getChildAt(11);
        assertEquals(View.VISIBLE, undo.findViewById(R.id.mc).getVisibility());
        undo.performClick();
        settle();
        assertEquals(12, row.size());
        assertEquals(third, row.get(0));

        // Random adds twelve new emojis; the row keeps the newest twelve.
        idle(600);
        activity.findViewById(R.id.x8).performClick();
        settle();
        assertEquals(12, row.size());

        Intent next = createClick(activity);
        assertNotNull("the creating page was not opened", next);
        assertEquals(CreatingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("extra_type", -1));
        StringBuilder prompt = new StringBuilder();
        for (Annotation2 emoji : row) {
            prompt.append(emoji.getText());
        }
        assertEquals(prompt.toString(), next.getStringExtra("extra_key_word"));

        // leaving before the keyboard's rows are measured (300 ms after the view) drops that measure
        Robolectric.buildActivity(EmojiCreateActivity.class).setup().pause().stop().destroy();
        idle(400);
    }
}
