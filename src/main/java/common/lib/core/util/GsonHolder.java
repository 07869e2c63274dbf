package common.lib.core.util;

import com.google.gson.Gson;

/** One shared Gson for the stored JSON settings. */
public final class GsonHolder {
    private static final Gson GSON = new Gson();

    private GsonHolder() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
