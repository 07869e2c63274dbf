/*
 * Holds the switches and stored block list that decide whether an ad may be shown, and reports
 * block decisions as analytics events. One shared instance is read from a settings store: isFlagOn
 * and LaunchGate.isOpen together give isBlockingAllowed, which both checkAdAllowed and
 * reportBlockEvent ask first. checkAdAllowed then also needs the separate enabledKey switch and a
 * non-empty stored list before it can refuse an ad. reportBlockEvent sends an event tagged with
 * sourceKey unless the daily limit for the AD_BLOCKING_LOG scene has been reached.
 */
package sdk.core.internal.config;

import strings.codec.table.StringTable;

import sdk.base.app.AppContext;
import app.common.core.settings.SettingsStore;
import sdk.core.internal.stats.EventParams;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.lorvaria.mediation.core.utils.limit.DayOfMonthBoundsChecker;

@SuppressLint("LongLogTag")
public class AdBlockingGate extends SettingsStore {
    public final static String enabledKey;
    public final static String storedKey;
    public final static String flagKey;
    public final static String sourceKey;
    public final static String versionKey;
    public static volatile AdBlockingGate instance;

    static {
        StringTable.decode("");
        StringTable.decode("");
        enabledKey = StringTable.decode("");
        storedKey = StringTable.decode("");
        flagKey = StringTable.decode("");
        sourceKey = StringTable.decode("");
        versionKey = StringTable.decode("");
        new Handler(Looper.getMainLooper());
    }

    public AdBlockingGate(Context context) {
        super(context, StringTable.decode(""));
    }

    /**
     * Double-checked lazy singleton; the application context is stored instead of the caller's, so
     * an Activity passed in is not kept alive by the static instance.
     */
    public static AdBlockingGate getInstance(Context context) {
        if (instance == null) {
            synchronized (AdBlockingGate.class) {
                if (instance == null) {
                    instance = new AdBlockingGate(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Returns false when blocking is not allowed or the ad name matches either of two reserved
     * names; otherwise returns true, whether the event was sent or skipped by the daily limit.
     */
    public boolean reportBlockEvent(String adName, String reason) {
        boolean should = isBlockingAllowed();

        if (!should) {
            logMessage(StringTable.decode("") + adName + StringTable.decode("") + reason);
            return false;
        }

        // An empty or null name skips the reserved-name check but is still reported, with that
        // value as the event target.
        if (!TextUtils.isEmpty(adName)) {
            if (StringTable.decode("").equals(adName) || StringTable.decode("").equals(adName)) {
                logMessage(StringTable.decode("") + adName + StringTable.decode("") + reason);
                return false;
            }

            logMessage(StringTable.decode("") + adName + StringTable.decode("") + reason);
            // Once the limit for this scene is reached the call still counts as reported and
            // returns true; no event is sent.
            if (DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.AD_BLOCKING_LOG)) {
                return true;
            }

            EventParams event = new EventParams();
            event.setTag(sourceKey);
            event.setMessage(reason);
            event.setTarget(adName);
            event.setSender(StringTable.decode(""));
            event.build().send();
            return true;
        }

        logMessage(StringTable.decode("") + adName + StringTable.decode("") + reason);
        if (DayOfMonthBoundsChecker.outOfBounds(DayOfMonthBoundsChecker.Scene.AD_BLOCKING_LOG)) {
            return true;
        }

        EventParams event = new EventParams();
        event.setTag(sourceKey);
        event.setMessage(reason);
        event.setTarget(adName);
        event.setSender(StringTable.decode(""));
        event.build().send();
        return true;
    }

    /**
     * Both conditions must hold: the stored flag must be on, and LaunchGate must report open.
     */
    public boolean isBlockingAllowed() {
        if (!isFlagOn()) {
            logMessage(StringTable.decode(""));
            return false;
        }

        return LaunchGate.isOpen();
    }

    // Defaults to on unless the app version matches versionKey.
    public boolean isFlagOn() {
        // A stored value always wins over the version-based default, and only exactly 1 counts as
        // on: with the value 2 stored this returns false.
        String version = AppContext.getVersion();
        int defaultValue = 0;
        if (!versionKey.equals(version)) {
            defaultValue = 1;
        }

        return getInt(flagKey, defaultValue) == 1;
    }

    // With blocking on, returns false only when the ad name appears in the stored block list.
    public boolean checkAdAllowed(String adName) {
        // Ads are allowed, not blocked, whenever blocking is off, the switch is off, the name is
        // empty or the stored list is empty.
        if (!isBlockingAllowed()) {
            return true;
        }

        if (!isSwitchOn()) {
            logMessage(StringTable.decode("") + adName);
            return true;
        }

        if (TextUtils.isEmpty(adName)) {
            logMessage(StringTable.decode("") + adName);
            return true;
        }

        String stored = getStoredValue();

        if (TextUtils.isEmpty(stored)) {
            logMessage(StringTable.decode("") + adName);
            return true;
        }

        // This is a substring test on the raw stored text, so with "abc,def" stored the name "bc"
        // is also refused.
        if (stored.contains(adName)) {
            logMessage(StringTable.decode("") + adName + StringTable.decode("") + stored);
            return false;
        }

        return true;
    }

    /**
     * Separate from isFlagOn: defaults to off and is only consulted by checkAdAllowed.
     */
    public boolean isSwitchOn() {
        return getInt(enabledKey, 0) == 1;
    }

    public final String getStoredValue() {
        return getString(storedKey, "");
    }

    public final void logMessage(String message) {

    }
}
