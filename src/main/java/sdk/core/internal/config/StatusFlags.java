package sdk.core.internal.config;

import android.content.Context;

import app.common.core.settings.SettingsStore;

/**
 * Remote switches of the ad statistics: primary = strategy request events, secondary = strategy
 * result/exposure/action events, tertiary = strategy database events. All on unless turned off.
 */
public class StatusFlags extends SettingsStore {
    private static volatile StatusFlags instance;

    public StatusFlags(Context context) {
        super(context, "ad_status_flags");
    }

    public static StatusFlags getInstance(Context context) {
        if (instance == null) {
            synchronized (StatusFlags.class) {
                if (instance == null) {
                    instance = new StatusFlags(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isPrimaryOn() {
        return getInt("primary", 1) == 1;
    }

    public boolean isSecondaryOn() {
        return getInt("secondary", 1) == 1;
    }

    public boolean isTertiaryOn() {
        return getInt("tertiary", 1) == 1;
    }
}
