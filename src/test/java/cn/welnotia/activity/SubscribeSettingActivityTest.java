/*
 * Tests SubscribeSettingActivity: the option groups come from
 * SubscribeSettingActivity.getGroups(), and the choices are stored as JSON under
 * "subscribeSettingKey". Each change the user makes posts a SubscribeSettingChangedEvent, which
 * Changes counts. setUp registers the counter and builds a controller without creating the
 * activity, so each test decides when setup runs; tearDown unregisters it and runs the activity to
 * destroy. The tests cover first-run defaults and picks, a run with only the interval group, and
 * the switch that goes through the live-wallpaper picker until that picker returns OK.
 */
package cn.welnotia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.support.util.prefs.KeyValueStore;
import base.data.subscribe.SubscribeSetting;
import com.ai.aigc_avatars.wallpaper.cf_flutter_plugin.page.LiveWallpaperSettingDelegateActivity;
import common.app.event.SubscribeSettingChangedEvent;
import common.app.model.SubscribeGroup;
import common.lib.core.util.GsonHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.welnotia.R;
import sdk.base.app.AppContext;

/** The live-wallpaper subscription settings: option groups from the bundled config, picks stored and announced; the switch without the app's live wallpaper goes through the system picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscribeSettingActivityTest {

    /** Counts the SubscribeSettingChangedEvents posted on the EventBus. */
    public static final class Changes {
        public final List<SubscribeSettingChangedEvent> events = new ArrayList<>();

        @Subscribe
        public void onChanged(SubscribeSettingChangedEvent event) {
            events.add(event);
        }
    }

    /**
     * JUnit makes a new test instance for each test, so every test starts with an empty event
     * list.
     */
    private final Changes changes = new Changes();
    /**
     * Only built here; each test calls setup itself, or changes the groups first.
     */
    private ActivityController<SubscribeSettingActivity> controller;

    @Before
    public void setUp() {
        AppContext.initialize(RuntimeEnvironment.getApplication(), 0, "test", false, "", 0, 0);
        EventBus.getDefault().register(changes);
        controller = Robolectric.buildActivity(SubscribeSettingActivity.class);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(changes);
        controller.pause().stop().destroy(); // unregisters the screen from the process-wide EventBus
    }

    /**
     * Reads and parses the stored JSON on each call, so every assertion sees what is stored at
     * that moment.
     */
    private static SubscribeSetting stored() {
        return GsonHolder.getGson().fromJson(KeyValueStore.getInstance().getString("subscribeSettingKey"), SubscribeSetting.class);
    }

    /**
     * Asks the adapter for a new group view (no view to reuse), so the subtitle reflects the
     * adapter's current state rather than what is drawn.
     */
    private static String subtitle(ExpandableListView list, int group) {
        return ((TextView) list.getExpandableListAdapter().getGroupView(group, false, null, list)
                .findViewById(R.id.tv_subtitle)).getText().toString();
    }

    @Test
    public void showsTheOptionGroupsAndStoresAPickedOption() {
        SubscribeSettingActivity activity = controller.setup().get();
        ExpandableListView list = activity.findViewById(R.id.elv_subscribe);
        // Two groups: the change interval, then the order.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        TextView title = list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.tv_title);
        assertEquals("Change interval", title.getText().toString());
        assertEquals(3, list.getExpandableListAdapter().getChildrenCount(0));
        // First run: the first option of each group, stored switched off.
        assertEquals("Every 15 minutes", subtitle(list, 0));
        // First-run defaults are the first option of each group: interval 15 and order 1.
        assertEquals(15L, stored().getInterval());
        assertEquals(1L, stored().getOrder());
        assertFalse(stored().isEnabled());

        // With both groups expanded, flat positions are: group 0 header at 0, its three options at
        // 1 to 3, group 1 header at 4, and its options from 5; the clicks below depend on this.
        list.expandGroup(0);
        list.expandGroup(1);
        list.performItemClick(null, 2, 0); // group 0, second option
        // Group 0's second option is stored as an interval of 60.
        assertEquals(60L, stored().getInterval());
        assertEquals("Every hour", subtitle(list, 0));
        list.performItemClick(null, 6, 0); // group 1 (flat 4), its second option
        assertEquals(2L, stored().getOrder());
        // Picking an order leaves the stored interval as it was.
        assertEquals(60L, stored().getInterval());
        assertEquals("Random", subtitle(list, 1));
        // One event for each pick; the first-run store posted none, although the counter was
        // already registered.
        assertEquals(2, changes.events.size());
    }

    @Test
    public void withOnlyTheIntervalGroupNoOrderIsStored() {
        // The test relies on this being the list the activity reads: removing index 1 drops the
        // order group for this run, and the finally block puts it back so later tests see both
        // groups.
        ArrayList<SubscribeGroup> groups = SubscribeSettingActivity.getGroups();
        SubscribeGroup order = groups.remove(1);
        try {
            controller.setup();
            assertEquals(15L, stored().getInterval());
            // Without an order group, the stored order stays 0.
            assertEquals(0L, stored().getOrder());
            // A second screen opened and closed must leave the stored interval at 15.
            Robolectric.buildActivity(SubscribeSettingActivity.class).setup().pause().stop().destroy();
            assertEquals(15L, stored().getInterval());
        } finally {
            groups.add(1, order);
        }
    }

    @Test
    public void switchWithoutTheLiveWallpaperOpensThePickerUntilItIsSet() {
        SubscribeSettingActivity activity = controller.setup().get();
        SwitchCompat switchView = activity.findViewById(R.id.switch_subscribe);
        assertFalse(switchView.isChecked());

        // The app's live wallpaper is not in use: the system picker is opened, nothing is stored yet.
        switchView.performClick();
        // The click starts the delegate picker instead of turning the setting on.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveWallpaperSettingDelegateActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(stored().isEnabled());
        // Back without setting it: the switch rolls back.
        controller.pause().resume();
        assertFalse(switchView.isChecked());
        // Nothing was stored, so nothing was announced.
        assertTrue(changes.events.isEmpty());

        // Again, and this time the picker sets it: the switch turns on and the setting is stored on.
        switchView.performClick();
        // The delegate is built from the captured intent and given an OK result for request code
        // 11; the looper run then delivers what it posts back.
        LiveWallpaperSettingDelegateActivity picker = Robolectric.buildActivity(LiveWallpaperSettingDelegateActivity.class, next).setup().get();
        picker.onActivityResult(11, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertTrue(switchView.isChecked());
        assertTrue(stored().isEnabled());
        // The track drawable is checked by the resource it was created from.
        assertEquals(R.drawable.subscribe_track_on, shadowOf(switchView.getTrackDrawable()).getCreatedFromResId());
        // Turning on posts exactly one event.
        assertEquals(1, changes.events.size());

        // Switched off: only the flag is cleared.
        switchView.performClick();
        // Turning off needs no picker: the flag is cleared straight away, the off track is shown,
        // and a second event is posted.
        assertFalse(stored().isEnabled());
        assertEquals(R.drawable.subscribe_track_off, shadowOf(switchView.getTrackDrawable()).getCreatedFromResId());
        assertEquals(2, changes.events.size());
    }
}
