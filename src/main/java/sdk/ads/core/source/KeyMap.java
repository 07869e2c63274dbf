/*
 * Keeps three static concurrent maps that register fills together: key to value, key to group, and
 * value back to key. Registering one value under a second key points keyByValue at the newest key
 * while the first key's entries remain. ConcurrentHashMap rejects nulls, so a null argument makes
 * register throw.
 */
package sdk.ads.core.source;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class KeyMap {
    public static final Map<String, String> valueByKey =
            new ConcurrentHashMap<>();
    public static final Map<String, String> groupByKey =
            new ConcurrentHashMap<>();
    public static final Map<String, String> keyByValue =
            new ConcurrentHashMap<>();



    public static String getValueByKey(String key) {
        return valueByKey.get(key);
    }

    public static String getKeyByValue(String value) {
        return keyByValue.get(value);
    }

    public static void register(Context context, String group, String key, String value) {
        valueByKey.put(key, value);
        groupByKey.put(key, group);
        keyByValue.put(value, key);
    }

    public static String getGroupByKey(String key) {
        return groupByKey.get(key);
    }
}
