package app.core.common.progress;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The last known progress of each app job. */
public final class ProgressRepository {
    public static final ProgressRepository INSTANCE = new ProgressRepository();

    private final Map<String, Integer> progress = Collections.synchronizedMap(new HashMap<>());
    private volatile boolean synced;

    private ProgressRepository() {
    }

    public void update(String task, int percent) {
        progress.put(task, percent);
    }

    /** Starts from a clean state unless it already has, or {@code force} asks again. */
    public void sync(boolean force) {
        if (synced && !force) {
            return;
        }
        progress.clear();
        synced = true;
    }

    // Kotlin-style default-argument bridge
    public static void syncDefault(ProgressRepository repository, boolean force, int mask, Object unused) {
        repository.sync((mask & 1) != 0 ? false : force);
    }
}
