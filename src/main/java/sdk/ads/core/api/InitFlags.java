/*
 * Sets the static initialized flag on AdSdk. KwadInitializer calls it after the SDK initializes.
 */
package sdk.ads.core.api;

import strings.codec.table.StringTable;

public class InitFlags {
    static {
        StringTable.decode("");
    }

    public static void setInitialized(final boolean on) {
        AdSdk.initialized = on;
    }
}
