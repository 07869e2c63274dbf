package core.runtime.support;

import java.util.HashMap;

/** Targets of the requests under way, by request time, and the extras that carry a request to the stub screen. */
public final class ObjectCache {
    public static final String defaultKey = "request_time";
    public static final String keyName = "permissions";
    private static final ObjectCache INSTANCE = new ObjectCache();
    private final HashMap<Long, Object> objects = new HashMap<>();

    public static ObjectCache getInstance() {
        return INSTANCE;
    }

    public synchronized void put(long requestTime, Object target) {
        objects.put(requestTime, target);
    }

    public synchronized Object remove(long requestTime) {
        return objects.remove(requestTime);
    }
}
