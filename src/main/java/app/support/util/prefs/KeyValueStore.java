package app.support.util.prefs;

import sdk.base.app.AppContext;
import sdk.storage.prefs.PrefsHelper;

/** The app's default key-value store (one prefs file): flags such as the one-time guide toasts. */
public final class KeyValueStore {
    private static final String FILE = "key_value_store";
    private static final KeyValueStore INSTANCE = new KeyValueStore();

    private KeyValueStore() {
    }

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    /** False when the key was never written. */
    public boolean getBoolean(String key) {
        return PrefsHelper.getBoolean(FILE, AppContext.getContext(), key, false);
    }

    public void put(String key, boolean value) {
        PrefsHelper.putBoolean(FILE, AppContext.getContext(), key, value);
    }

    /** Empty when the key was never written (the subscription setting JSON). */
    public String getString(String key) {
        return PrefsHelper.getString(FILE, AppContext.getContext(), key, "");
    }

    public void putString(String key, String value) {
        PrefsHelper.putString(FILE, AppContext.getContext(), key, value);
    }
}
