/*
 * Keeps the Application passed to its constructor in a final public field, and implements
 * ChannelCallback without overriding any of its methods.
 */
package app.core.init;

import sdk.core.app.prefs.ChannelCallback;

import android.app.Application;

/**
 * Application 持有者
 */
public final class ApplicationHolder implements ChannelCallback {
    public final Application application;

    public ApplicationHolder(Application application) {
        this.application = application;
    }
}
