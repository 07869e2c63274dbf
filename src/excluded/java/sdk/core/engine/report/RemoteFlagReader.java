package sdk.core.engine.report;

import androidx.annotation.RestrictTo;

import sdk.platform.app.AppContext;
import strings.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class RemoteFlagReader {

    static {
        // result unused
        StringDecoder.decode("");
    }

    public static boolean isEnabled() {
        return Boolean.parseBoolean(AppContext.getConfig(StringDecoder.decode(""),
                StringDecoder.decode(""), Boolean.TRUE.toString()));
    }
}
