/*
 * Process-wide registry holding two thread-safe listener lists: ad event listeners, which
 * AdLoaderWrapper notifies on load and release, and lifecycle listeners. The single instance lives
 * in a static holder class.
 */
package sdk.ads.core.api;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdListenerRegistry {
    /** Registered ad event listeners. */
    public final CopyOnWriteArrayList<AdEventListener> listeners =
            new CopyOnWriteArrayList<>();

    public final CopyOnWriteArrayList<AdLifecycleListener> requestListeners =
            new CopyOnWriteArrayList<>();

    public static AdListenerRegistry getInstance() {
        return AdListenerRegistry.InstanceHolder.getInstance();
    }

    /**
     * Registered ad event listeners; the live list is returned.
     */
    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Collection<AdEventListener> getListeners() {
        // Callers get the live list itself, so adding or removing through it changes which
        // listeners later notifications reach; CopyOnWriteArrayList lets iteration go on while
        // listeners are added.
        synchronized (listeners) {
            return listeners;
        }
    }

    /**
     * Registered lifecycle listeners; the live list is returned.
     */
    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Collection<AdLifecycleListener> getRequestListeners() {
        synchronized (requestListeners) {
            return requestListeners;
        }
    }

    public AdListenerRegistry() {
    }

    public static class InstanceHolder {

        public static final AdListenerRegistry instance = new AdListenerRegistry();

        public static AdListenerRegistry getInstance() {
            return instance;
        }
    }
}
