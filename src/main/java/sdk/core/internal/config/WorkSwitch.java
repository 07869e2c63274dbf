/*
 * Reports whether a given work source is switched on, reading a remote string setting whose key is
 * PREFIX, the source tag and a fixed suffix, and defaulting to enabled.
 */
package sdk.core.internal.config;

import app.cloud.config.SyncApi;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import strings.codec.table.StringTable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class WorkSwitch {
    public static final String PREFIX;

    static {
        StringTable.decode("");
        PREFIX = StringTable.decode("");
    }

    /**
     * 广告源是否启用，默认启用
     */
    public static boolean isWorkEnabled(@NonNull BaseCustomNetWork<?, ?> work) {
        String keySuffix = work.getSourceTag() + StringTable.decode("");
        // Boolean.parseBoolean is true only for "true", in any case, so a stored "1" or "yes"
        // disables the source.
        return Boolean.parseBoolean(SyncApi.getString(PREFIX + keySuffix, Boolean.TRUE.toString()));
    }
}
