/*
 * Reads one boolean switch from synced config.
 */
package sdk.core.engine.report;

import androidx.annotation.RestrictTo;

import app.cloud.config.SyncApi;
import strings.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RemoteFlagReader {

    static {
        // result unused
        StringDecoder.decode("");
    }

    /**
     * Boolean.parseBoolean over a "true" default: an unset key enables it, and any other text such
     * as "yes" disables it.
     */
    public static boolean isEnabled() {
        return Boolean.parseBoolean(SyncApi.getStringOr(StringDecoder.decode(""),
                StringDecoder.decode(""), Boolean.TRUE.toString()));
    }
}
