package sdk.core.app.session;

import android.content.Context;

import sdk.service.internal.event.SessionManager;

/** Told when the preference migrator sees a new app session: the stats session starts anew. */
public final class SessionNotifier {

    private SessionNotifier() {
    }

    public static void onSessionChanged(Context context) {
        SessionManager.resetSession();
    }
}
