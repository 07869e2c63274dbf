/*
 * Reads a small set of settings with fixed defaults and forwards ad checks to AdBlockingGate. Each
 * getter goes straight to the settings store, so values are never cached here.
 */
package sdk.core.internal.config;

import strings.codec.table.StringTable;

import sdk.base.app.AppContext;
import app.common.core.settings.SettingsStore;
import sdk.analytics.core.util.common.ConstantList;
import ads.mediation.core.inland.control.ConfigKeys;

import android.content.Context;

import com.google.common.base.Joiner;

public class ProxyConfig extends SettingsStore {
    public static ProxyConfig instance;

    static {
        StringTable.decode("");
    }

    public ProxyConfig(Context context) {
        super(context, StringTable.decode(""));
    }

    public static ProxyConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (ProxyConfig.class) {
                if (instance == null) {
                    instance = new ProxyConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public String getPrimaryValue() {
        return getString(StringTable.decode(""), ConfigKeys.DEFAULT_VALUE);
    }

    public String getSecondaryValue() {
        return getString(StringTable.decode(""), "");
    }

    public String getJoinedList() {
        // When nothing is stored, the default is ConstantList.VALUES joined with the decoded
        // separator.
        return getString(StringTable.decode(""), Joiner.on(StringTable.decode("")).join(ConstantList.VALUES));
    }

    public boolean isAllowed() {
        // Defaults to allowed: only a stored value other than 1 turns it off.
        return getInt(StringTable.decode(""), 1) == 1;
    }

    public boolean checkAdAllowed(String source, String extra) {
        // Uses only source, through the shared AdBlockingGate on the application context, so the
        // result follows that gate's switches and block list.
        AdBlockingGate gate = AdBlockingGate.getInstance(AppContext.getContext());
        return gate.checkAdAllowed(source);
    }
}
