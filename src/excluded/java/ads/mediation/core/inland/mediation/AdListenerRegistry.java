package ads.mediation.core.inland.mediation;

import java.util.HashMap;

public class AdListenerRegistry {
    public static HashMap<String, MediationAd> listeners = new HashMap<>();

    public static void unregister(String key) {
        listeners.remove(key);
    }

    public static void register(String key, MediationAd listener) {
        listeners.put(key, listener);
    }

    public static void detachListener(String key) {
        if (listeners.containsKey(key)) {
            listeners.get(key).setEventListener(null);
        }
    }

    public static MediationAd removeAndGet(String key) {
        return listeners.remove(key);
    }
}
