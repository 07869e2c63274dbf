package mediation.sdk.core.format;

import android.text.TextUtils;

/** Builds the failure text an adapter reports: the network's tag and what went wrong. */
public final class ErrorFormatter {
    private ErrorFormatter() {
    }

    public static String format(String sourceTag, String message) {
        if (TextUtils.isEmpty(sourceTag)) {
            return message;
        }
        return sourceTag + ":" + message;
    }
}
