package sdk.analytics.core.util.common;

import sdk.base.app.AppContext;
import sdk.storage.prefs.PrefsUtil;

import strings.codec.table.StringTable;

public class FlagStore {
    static {
        StringTable.decode("");
    }

    public static final String KEY_PRIMARY = StringTable.decode("");
    public static final String KEY_SECONDARY = StringTable.decode("");

    public static boolean isEnabled() {
        return PrefsUtil
                .getBoolean(AppContext.getContext(), KEY_PRIMARY, KEY_SECONDARY, true);
    }

    public static void setEnabled(boolean enabled) {
        PrefsUtil
                .putBoolean(AppContext.getContext(), KEY_PRIMARY, KEY_SECONDARY, enabled);
    }
}
