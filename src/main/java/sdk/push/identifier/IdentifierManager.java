package sdk.push.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import lib.identity.api.IdentifierConfig;
import sdk.base.app.AppContext;

/**
 * Device identifier for push and stats: a random id kept in private preferences, made on the
 * first {@link #prepare()}; the listener given to {@link #init} is told when it is ready.
 */
public final class IdentifierManager {
    private static final String PREFS = "device_identifier";
    private static final String KEY_ID = "id";

    private static ResultListener listener;
    private static IdentifierConfig config;
    private static volatile String identifier;

    private IdentifierManager() {
    }

    public static void init(ResultListener resultListener) {
        listener = resultListener;
    }

    public static void setConfig(IdentifierConfig identifierConfig) {
        config = identifierConfig;
    }

    /** Loads the stored id, or makes and stores a new one, and reports the result. */
    public static void prepare() {
        Context context = AppContext.getContext();
        boolean ready = false;
        if (context != null) {
            synchronized (IdentifierManager.class) {
                SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String id = prefs.getString(KEY_ID, null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    prefs.edit().putString(KEY_ID, id).apply();
                }
                identifier = id;
                ready = true;
            }
        }
        ResultListener l = listener;
        if (l != null) {
            l.onResult(ready);
        }
    }

    /** Reads the id again and reports it, as at the first prepare. */
    public static void refresh() {
        prepare();
    }

    /** Drops the id held in memory; the next prepare reads it from storage again. */
    public static void reset() {
        identifier = null;
    }
}
