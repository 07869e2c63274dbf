/*
 * Exposes remote-provided settings kept in one settings store: two on/off switches plus id, token,
 * text and url strings. Switches are stored as ints where only 1 means on and both default to off;
 * every string defaults to empty, so callers must treat empty as not configured. Values are read
 * on each call and nothing is cached in this class.
 */
package sdk.core.internal.config;

import app.common.core.settings.SettingsStore;

import strings.codec.table.StringTable;

import android.content.Context;

public class RemoteSettings extends SettingsStore {
    public static RemoteSettings instance;

    public static final String enabledKey;
    public static final String idKey;
    public static final String tokenKey;
    public static final String urlKey;
    public static final String textKey;
    public static final String featureFlagKey;

    static {
        StringTable.decode("");
        StringTable.decode("");
        featureFlagKey = StringTable.decode("");
        textKey = StringTable.decode("");
        StringTable.decode("");
        enabledKey = StringTable.decode("");
        tokenKey = StringTable.decode("");
        StringTable.decode("");
        urlKey = StringTable.decode("");
        idKey = StringTable.decode("");
    }

    public RemoteSettings(Context context) {
        super(context, StringTable.decode(""));
    }

    /**
     * Lazy singleton built on the application context, so the static instance never keeps a
     * caller's Activity alive.
     */
    public static RemoteSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteSettings.class) {
                if (instance == null) {
                    instance = new RemoteSettings(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return getInt(enabledKey, 0) == 1;
    }

    public String getId() {
        return getString(idKey, "");
    }

    public String getToken() {
        return getString(tokenKey, "");
    }

    public boolean isFeatureOn() {
        return getInt(featureFlagKey, 0) == 1;
    }

    public String getText() {
        return getString(textKey, "");
    }

    public String getUrl() {
        return getString(urlKey, "");
    }
}
