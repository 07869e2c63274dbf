package app.main.cloud;

import app.cloud.config.SyncApi;

/** The cloud sync's own settings file, and whether it turns the sync on. */
public final class SyncSettings {
    private static final String FILE_NAME = "sync_settings.prop";

    private SyncSettings() {
    }

    public static String getFileName() {
        return FILE_NAME;
    }

    public static boolean isEnabled() {
        return Boolean.parseBoolean(SyncApi.getPropValue(FILE_NAME, "enabled", "true"));
    }
}
