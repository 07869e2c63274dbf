package sdk.plugin.core;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's components by name (one per application class): each keeps the optimizing level and options
 * the app hooks last handed to it.
 */
public final class ComponentRegistry {
    private static final Map<String, ComponentRegistry> COMPONENTS = new ConcurrentHashMap<>();

    public final String name;
    private volatile int level;
    private volatile Bundle options = new Bundle();

    private ComponentRegistry(String name) {
        this.name = name;
    }

    public static ComponentRegistry get(String name) {
        String key = name == null ? "" : name;
        ComponentRegistry component = COMPONENTS.get(key);
        if (component == null) {
            ComponentRegistry created = new ComponentRegistry(key);
            component = COMPONENTS.putIfAbsent(key, created);
            if (component == null) {
                component = created;
            }
        }
        return component;
    }

    public void apply(int level, Bundle options) {
        this.level = level;
        this.options = options == null ? new Bundle() : new Bundle(options);
    }

    /** Told when the stats session has started. */
    public interface Listener {
        void onStarted(String appInfoClassName);
    }
}
