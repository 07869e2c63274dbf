/*
 * Stores one shared Context in a static field; each set replaces it, and it is null until first
 * set.
 */
package app.base.image;

import android.content.Context;

public class ContextHolder {
    public static Context appContext = null;

    public static void setAppContext(Context context) {
        appContext = context;   
    }

    public static Context getAppContext() {
        return appContext;
    }
}
