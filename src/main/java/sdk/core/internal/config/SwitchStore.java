package sdk.core.internal.config;

import android.content.Context;

import app.common.core.settings.SettingsStore;

/** Per ad unit on/off switches (1 = on, the default); the ad load report is sent only for units that are on. */
public class SwitchStore extends SettingsStore {
    public static volatile SwitchStore instance;

    public SwitchStore(Context context) {
        super(context, "ad_unit_switch");
    }

    public static SwitchStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SwitchStore.class) {
                if (instance == null) {
                    instance = new SwitchStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isSwitchOn(String key) {
        return getInt(key, 1) == 1;
    }
}
