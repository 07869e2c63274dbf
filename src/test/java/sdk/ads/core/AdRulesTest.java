/*
 * Covers three rule sets with Robolectric: the per-placement show interval through
 * AdPlacementHelper and AdPrefs, the order in which SequentialSelector and CyclicSelector walk a
 * list of sources, and the StrategyConfig defaults used when preferences hold nothing usable. The
 * picked array is shared by the selector test and its helper, and it records which callback
 * received which index.
 */
package sdk.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import StringTable.app.ads.interstitial.AdPlacementHelper;
import StringTable.app.ads.prefs.AdPrefs;

import adsdk.mediation.core.cache.ConfigStrings.StrategyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.ads.core.loader.type.StrategyType;
import sdk.ads.core.source.selector.CyclicSelector;
import sdk.ads.core.source.selector.SelectionStrategy;
import sdk.ads.core.source.selector.SequentialSelector;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdRulesTest {
    /**
     * Slot 0 holds the index given to the first callback and slot 1 the index given to the second;
     * -1 means that callback was not called.
     */
    private final int[] picked = {-1, -1};

    /**
     * Resets both slots, calls selectNext once, and returns "first/second". For example, the
     * sequential selector with last 0 of 3 gives "1/-1", and with last 2 of 3 it gives "-1/2", so
     * only the second callback fires at the end of the list.
     */
    private String next(SelectionStrategy s, int last, int size) {
        picked[0] = picked[1] = -1;
        s.selectNext("s", last, size, 0, i -> picked[0] = i, i -> picked[1] = i);
        return picked[0] + "/" + picked[1];
    }

    @Test
    public void placementIntervalCapsShows() {
        Context context = RuntimeEnvironment.getApplication();
        // With no show recorded, placement 107 counts as elapsed while 31 and 0 do not.
        assertTrue(AdPlacementHelper.isIntervalElapsed(context, 107));
        assertFalse(AdPlacementHelper.isIntervalElapsed(context, 31));
        assertFalse(AdPlacementHelper.isIntervalElapsed(context, 0));
        // Recording a show under 107's flag and time keys closes 107's interval, while 108 stays
        // open, so the recorded shows are kept per placement.
        AdPrefs.recordShow(context, 107 + AdPrefs.FLAG_SUFFIX, 107 + AdPrefs.TIME_SUFFIX);
        assertFalse(AdPlacementHelper.isIntervalElapsed(context, 107));
        assertTrue(AdPlacementHelper.isIntervalElapsed(context, 108));
    }

    @Test
    public void selectorsWalkTheSources() {
        SequentialSelector seq = new SequentialSelector();
        seq.selectFirst("s", 3, i -> picked[0] = i);
        assertEquals(0, picked[0]);
        assertEquals("1/-1", next(seq, 0, 3));
        assertEquals("-1/2", next(seq, 2, 3));

        CyclicSelector cyc = new CyclicSelector();
        // After this session start, selectFirst begins at index 2 and the walk then wraps around:
        // after 2 comes 0, and last index 1 sends 1 to the second callback.
        cyc.onSessionStart("s", 1, 0, 3, 3);
        cyc.selectFirst("s", 3, i -> picked[0] = i);
        assertEquals(2, picked[0]);
        assertEquals("0/-1", next(cyc, 2, 3));
        assertEquals("-1/1", next(cyc, 1, 3));
    }

    @Test
    public void strategyLimitsFallBackToDefaults() {
        StrategyConfig config = StrategyConfig.getInstance(RuntimeEnvironment.getApplication());
        // With empty preferences these are the defaults: a 5000 ms timeout, the DEFAULT strategy
        // type and a rate of 0.1.
        assertEquals(5000L, config.getTimeout());
        assertEquals(StrategyType.DEFAULT, config.getStrategyType());
        assertEquals(0.1, config.getRate(), 1e-6);
        // commit writes synchronously, so getInterval reads the stored -5 immediately. That
        // negative value falls back to 3000, and the delay stays 0.
        config.preferences.edit().putLong(StrategyConfig.intervalKey, -5L).commit();
        assertEquals(3000L, config.getInterval());
        assertEquals(0L, config.getDelayMillis());
    }
}
