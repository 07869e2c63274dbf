// Stand-in for the QQ open SDK's listener registry (bridge.ListenerRegistry), not on Maven Central.
// Without the SDK no login registers a listener, so lookups find none.
package bridge;

import java.util.HashMap;
import java.util.Map;

import callbacks.Callback;

public final class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    private final Map<String, Callback> listeners = new HashMap<>();

    private ListenerRegistry() {
    }

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized Callback getListener(String action) {
        return listeners.get(action);
    }
}
