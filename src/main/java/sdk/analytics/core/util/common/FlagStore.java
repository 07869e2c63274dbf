/*
 * Stores one on/off flag in preferences through PrefsHelper, using the same two keys for reading
 * and writing so that both reach the same entry.
 */
package sdk.analytics.core.util.common;

import sdk.base.app.AppContext;
import sdk.storage.prefs.PrefsHelper;

import strings.codec.table.StringTable;

public class FlagStore {
    static {
        StringTable.decode("");
    }

    public static final String KEY_PRIMARY = StringTable.decode("");
    public static final String KEY_SECONDARY = StringTable.decode("");

    /**
     * Reports true when nothing has been stored yet.
     */
    public static boolean isEnabled() {
        return PrefsHelper
                .getBoolean(KEY_PRIMARY, AppContext.getContext(), KEY_SECONDARY, true);
    }

    public static void setEnabled(boolean enabled) {
        PrefsHelper
                .putBoolean(KEY_PRIMARY, AppContext.getContext(), KEY_SECONDARY, enabled);
    }
}
