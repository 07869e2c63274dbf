/*
 * Holds the subscription option groups that are parsed once per process. The cloud copy is tried
 * first, and the bundled asset is used only when the cloud gives no stream and an app context
 * exists. Any failure while opening or parsing leaves the list empty instead of throwing.
 */
package common.app.config;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.cloud.config.SyncApi;
import common.app.model.SubscribeGroup;
import common.lib.core.util.GsonHolder;
import sdk.base.app.AppContext;

/**
 * The live-wallpaper subscription option groups (group 0 the change interval, group 1 the order),
 * read once from the synced cloud file subscribe_options.json, else from the bundled asset of the
 * same name; an unreadable file gives no groups.
 */
public final class SubscribeOptionRepository {
    private static final String FILE_NAME = "subscribe_options.json";
    public static final Companion Companion = new Companion();
    private static SubscribeOptionRepository instance;

    private final ArrayList<SubscribeGroup> subscribeGroups = new ArrayList<>();

    private SubscribeOptionRepository() {
        Context context = AppContext.getContext();
        try {
            InputStream input = SyncApi.openFile(FILE_NAME);
            if (input == null && context != null) {
                // AssetManager.open throws when the asset is missing, which lands in the catch
                // below.
                input = context.getAssets().open(FILE_NAME);
            }
            if (input != null) {
                // Closing the reader also closes the stream it wraps, whichever source opened it.
                try (Reader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
                    ArrayList<SubscribeGroup> groups = GsonHolder.getGson().fromJson(reader,
                            new TypeToken<ArrayList<SubscribeGroup>>() { }.getType());
                    if (groups != null) {
                        subscribeGroups.addAll(groups);
                    }
                }
            }
        } catch (Exception e) {
            // Keeps the list empty after a failure rather than half-filled.
            subscribeGroups.clear();
        }
    }

    /**
     * Returns the shared list itself, so a change made by one caller is seen by every later
     * caller.
     */
    public ArrayList<SubscribeGroup> getSubscribeGroups() {
        return subscribeGroups;
    }

    public static final class Companion {
        /**
         * Synchronized so that threads calling at the same time build only one instance. Because
         * the file is read only here, a later cloud sync is not picked up until the process
         * restarts.
         */
        public synchronized SubscribeOptionRepository getInstance() {
            if (instance == null) {
                instance = new SubscribeOptionRepository();
            }
            return instance;
        }
    }
}
