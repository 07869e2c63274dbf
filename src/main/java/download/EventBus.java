package download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Keyed, sticky events: the live wallpaper page posts the id of the wallpaper it downloaded, and the
 * wallpaper service reads the latest value (or hears later posts).
 */
public final class EventBus {
    private static final Map<String, Object> LAST = new ConcurrentHashMap<>();
    private static final Map<String, CopyOnWriteArrayList<Consumer<Object>>> OBSERVERS = new ConcurrentHashMap<>();

    private EventBus() {
    }

    public static void post(String key, Object value) {
        LAST.put(key, value);
        CopyOnWriteArrayList<Consumer<Object>> list = OBSERVERS.get(key);
        if (list != null) {
            for (Consumer<Object> observer : list) {
                observer.accept(value);
            }
        }
    }

    /** The last value posted under the key, or null. */
    public static Object get(String key) {
        return LAST.get(key);
    }

    public static void observe(String key, Consumer<Object> observer) {
        OBSERVERS.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(observer);
    }

    public static void removeObserver(String key, Consumer<Object> observer) {
        CopyOnWriteArrayList<Consumer<Object>> list = OBSERVERS.get(key);
        if (list != null) {
            list.remove(observer);
        }
    }
}
