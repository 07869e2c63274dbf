package app.main.cloud;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Remembers when each cloud config file was last updated by a sync. */
public final class ConfigCache {
    public static final ConfigCache INSTANCE = new ConfigCache();

    private final Map<String, Long> updated = new ConcurrentHashMap<>();

    private ConfigCache() {
    }

    public void onFileUpdated(String fileName) {
        updated.put(fileName, System.currentTimeMillis());
    }
}
