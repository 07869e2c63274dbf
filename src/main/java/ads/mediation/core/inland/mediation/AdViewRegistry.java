/*
 * Static map of string keys to FrameLayout ad containers; remove tolerates the public field having
 * been set to null.
 */
package ads.mediation.core.inland.mediation;

import android.widget.FrameLayout;

import java.util.HashMap;

public class AdViewRegistry {
    public static HashMap<String, FrameLayout> views = new HashMap<>();

    public static void remove(String key) {
        HashMap<String, FrameLayout> map = views;
        if (map != null) {
            map.remove(key);
        }
    }
}
