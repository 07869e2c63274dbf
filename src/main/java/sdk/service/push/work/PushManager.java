package sdk.service.push.work;

import androidx.work.Data;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import sdk.service.push.PushClient;
import sdk.service.push.PushClientDefault;

/**
 * Keeps the push client and runs its registration: at start on the given executor, and later
 * whenever registration data is saved (through {@link PushScheduler}).
 */
public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private volatile PushClient client = new PushClientDefault();
    private final Map<String, Data> savedData = new HashMap<>();
    private ExecutorService executor;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void registerClient(PushClient client) {
        if (client != null) {
            this.client = client;
        }
    }

    public PushClient getClient() {
        return client;
    }

    /** Registers once on the executor when the client can take push. */
    public void start(ExecutorService executor) {
        this.executor = executor;
        if (executor != null && client.isAvailable()) {
            executor.submit(new PushRegistrationTask(null));
        }
    }

    /** Keeps the data under its name and schedules a registration that carries it. */
    public void saveData(String name, Data data) {
        synchronized (savedData) {
            savedData.put(name, data);
        }
        PushScheduler.schedule(data, 0L);
    }

    public Data getData(String name) {
        synchronized (savedData) {
            return savedData.get(name);
        }
    }
}
