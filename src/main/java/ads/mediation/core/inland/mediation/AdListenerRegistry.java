/*
 * Static map from string keys to AdImpl instances, shared process-wide; a later register with the
 * same key replaces the earlier entry.
 */
package ads.mediation.core.inland.mediation;

import java.util.HashMap;

import renbezo.mediation.ads.base.impl.AdImpl;

public class AdListenerRegistry {
    public static HashMap<String, AdImpl> listeners = new HashMap<>();

    public static void unregister(String key) {
        listeners.remove(key);
    }

    public static void register(String key, AdImpl listener) {
        listeners.put(key, listener);
    }

    public static void detachListener(String key) {
        // Absent keys are ignored; the entry itself stays registered, and only its event listener
        // is cleared.
        if (listeners.containsKey(key)) {
            listeners.get(key).setEventListener(null);
        }
    }

    public static AdImpl removeAndGet(String key) {
        return listeners.remove(key);
    }
}
