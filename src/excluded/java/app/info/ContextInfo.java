/*
 * Returns InfoReader's info for a context; the class lock serializes concurrent calls.
 */
package app.info;

import sdk.info.InfoReader;

import android.content.Context;

public class ContextInfo {
    public static synchronized String getInfo(Context context) {
        return InfoReader.read(context);
    }
}
