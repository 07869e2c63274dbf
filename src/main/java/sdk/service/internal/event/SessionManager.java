package sdk.service.internal.event;

import java.util.UUID;

/** The stats session: a new one starts when the uploader has been idle for its cleanup delay. */
public final class SessionManager {
    public static volatile String sessionId = UUID.randomUUID().toString();

    private SessionManager() {
    }

    public static void resetSession() {
        sessionId = UUID.randomUUID().toString();
    }
}
