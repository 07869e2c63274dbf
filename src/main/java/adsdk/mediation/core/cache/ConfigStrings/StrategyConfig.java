/*
 * Reads strategy settings from a settings store through one shared instance, replacing missing or
 * out-of-range stored values with fixed defaults. The key names are resolved once through
 * StringTable when the class loads, and every getter reads its key through the inherited
 * accessors.
 */
package adsdk.mediation.core.cache.ConfigStrings;

import strings.codec.table.StringTable;

import sdk.ads.core.loader.type.StrategyType;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

@SuppressLint("LongLogTag")
public class StrategyConfig extends app.common.core.settings.SettingsStore {

    /**
     * Built lazily by getInstance on the application context, so it does not hold an activity.
     */
    public static StrategyConfig instance;

    public static final String enabledKey;
    public static final String timeoutKey;
    public static final String delayKey;
    public static final String strategyTypeKey;
    public static final String intervalKey;
    public static final String rateKey;

    static {
        // Some decoded values are not kept
        StringTable.lookup("");
        StringTable.lookup("");
        enabledKey = StringTable.lookup("");
        StringTable.lookup("");
        timeoutKey = StringTable.lookup("");
        delayKey = StringTable.lookup("");
        strategyTypeKey = StringTable.lookup("");
        intervalKey = StringTable.lookup("");
        rateKey = StringTable.lookup("");
    }

    public StrategyConfig(Context context) {
        super(context, StringTable.lookup(""));
    }

    /**
     * Only the first call creates the instance; later calls ignore their context argument and
     * return the same object.
     */
    public static StrategyConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (StrategyConfig.class) {
                if (instance == null) {
                    instance = new StrategyConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Only a stored 1 counts as enabled, so 0 or 2 both give false; a missing key defaults to 1,
     * which means enabled.
     */
    public boolean isEnabled() {
        return getInt(enabledKey, 1) == 1;
    }

    public long getTimeout() {
        return getLong(timeoutKey, 5000L);
    }

    /**
     * A stored integer that matches no constant's getValue, such as a stale value, falls back to
     * DEFAULT instead of failing.
     */
    @NonNull
    public StrategyType getStrategyType() {
        StrategyType types = StrategyType.DEFAULT;
        int value = getInt(strategyTypeKey, types.getValue());
        for (StrategyType type : StrategyType.values()) {
            if (type.getValue() == value) {
                types = type;
                break;
            }
        }
        return types;
    }

    /**
     * The stored value is in seconds and is returned in milliseconds; for example, 3 gives 3000
     * and -5 is clamped to 0.
     */
    public long getDelayMillis() {
        long seconds = getLong(delayKey, 0L);
        if (seconds < 0) {
            seconds = 0;
        }
        return seconds * 1000;
    }

    /**
     * Unlike the delay, a negative value is replaced by the 3000 default rather than by zero.
     */
    public long getInterval() {
        long interval = getLong(intervalKey, 3000L);
        if (interval < 0) {
            interval = 3000;
        }
        return interval;
    }

    /**
     * Widens the stored float to double; the result always lies in [0, 1].
     */
    public double getRate() {
        float rate = getFloat(rateKey, 0.1f);
        // Out-of-range or NaN values fall back to the default
        if (!(rate >= 0 && rate <= 1)) {
            rate = 0.1f;
        }
        return rate;
    }

    /**
     * A fixed 2000, independent of stored settings and different from the 5000 fallback used by
     * getTimeout.
     */
    public static long getDefaultTimeout() {
        return 2000L;
    }
}
