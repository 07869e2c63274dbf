package sdk.plugin.core;

import app.cloud.config.SyncApi;

/**
 * Remote on/off switches of the stats SDK (1 = on), read from the synced remote config under the constant's
 * name; on by default.
 */
public enum ConfigSwitch {
    value(1L),
    DelayedReport(1L);

    private final long defValue;

    ConfigSwitch(long defValue) {
        this.defValue = defValue;
    }

    public long getValue() {
        return SyncApi.getLong(name(), defValue);
    }

    public static long valueAt(int ordinal) {
        return values()[ordinal].getValue();
    }

    public boolean isEnabled() {
        return getValue() == 1L;
    }
}
