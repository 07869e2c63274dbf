package sdk.ads.core.util;

import java.util.Collection;

/** Null-safe emptiness check for the strategy lists. */
public final class AdItemListUtils {
    private AdItemListUtils() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
