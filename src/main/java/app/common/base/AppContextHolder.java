/*
 * Keeps one process-wide Context. The first init call with a non-null argument stores that
 * argument's application context, or the argument itself when that is null, and later calls change
 * nothing.
 */
package app.common.base;

import android.content.Context;

public class AppContextHolder {

    public static Context appContext;

    public static void init(Context context) {
        if (appContext != null) {
            return;
        }

        if (context == null) {
            return;
        }

        if (context.getApplicationContext() == null) {
            appContext = context;
            return;
        }

        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
