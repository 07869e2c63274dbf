package sdk.core.engine.util;

import android.text.TextUtils;

/** Ad request scenes, as the transaction report reads them. */
public final class SceneUtils {
    private SceneUtils() {
    }

    /** Whether the request was made for a named scene (the report then counts it like a primary request). */
    public static boolean isMatched(String sceneType) {
        return !TextUtils.isEmpty(sceneType);
    }
}
