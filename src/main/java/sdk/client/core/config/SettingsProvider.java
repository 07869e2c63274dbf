package sdk.client.core.config;

import app.cloud.config.SyncApi;

/** The ad settings in force, as the strategy request report names them. */
public final class SettingsProvider {
    private static final SettingsProvider INSTANCE = new SettingsProvider();

    public static SettingsProvider getInstance() {
        return INSTANCE;
    }

    /** The id of the remote ad config the app runs with (0 before one is synced). */
    public int getConfigId() {
        return SyncApi.getIntByKey("config_id", 0);
    }
}
