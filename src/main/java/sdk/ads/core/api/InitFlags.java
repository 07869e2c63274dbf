package sdk.ads.core.api;

import stringcodec.core.table.StringTable;

public class InitFlags {
    static {
        StringTable.decode("");
    }

    public static void setInitialized(final boolean on) {
        
    }
}
