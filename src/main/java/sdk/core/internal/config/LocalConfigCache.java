/*
 * Serves string values from a JSON payload stored in a settings store, gated by an integer flag.
 * getValue checks isEnabled, loads the map through loadValues and readPayload when it is empty,
 * then looks up the key. The map lives in the single shared instance, so values loaded once are
 * reused by every caller.
 */
package sdk.core.internal.config;

import app.common.core.settings.SettingsStore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import strings.codec.table.StringTable;

/**
 * 本地配置缓存
 */
@SuppressLint("LongLogTag")
public class LocalConfigCache extends SettingsStore {
    public static final String cacheKey;
    public static final String enabledKey;
    public static LocalConfigCache sharedInstance;
    /**
     * Null until loadValues reads a non-empty payload; reloads add or overwrite pairs but never
     * remove any.
     */
    public HashMap<String, String> valueMap;

    static {
        StringTable.decode("");
        StringTable.decode("");
        cacheKey = StringTable.decode("");
        enabledKey = StringTable.decode("");
        StringTable.decode("");
    }

    public LocalConfigCache(Context context) {
        super(context, StringTable.decode(""));
    }



    /**
     * Double-checked locking builds one instance from the application context; later calls ignore
     * their argument.
     */
    public static LocalConfigCache getInstance(Context context) {
        if (sharedInstance == null) {
            synchronized (LocalConfigCache.class) {
                if (sharedInstance == null) {
                    sharedInstance = new LocalConfigCache(context.getApplicationContext());
                }
            }
        }
        return sharedInstance;
    }

    /**
     * 返回缓存的值
     */
    public String getValue(String key) {
        if (!isEnabled()) return null;

        // An empty map triggers a reload on every call, so a missing payload is re-read each time.
        if (valueMap == null || valueMap.size() <= 0) {
            loadValues();
        }

        if (valueMap != null && valueMap.size() > 0) {
            return valueMap.get(key);
        } else {
            return null;
        }
    }

    /**
     * For example, [["a","1"],["b","2"]] gives a→1 and b→2; a malformed element stops the loop,
     * and pairs already put stay in the map.
     */
    public final synchronized void loadValues() {
        try {
            String readAll = readPayload();
            if (TextUtils.isEmpty(readAll)) return;

            if (valueMap == null) {
                valueMap = new HashMap<>();
            }

            // 每一项为 [key, value]
            JSONArray jsonArray = new JSONArray(readAll);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray cut = jsonArray.getJSONArray(i);
                valueMap.put(cut.getString(0), cut.getString(1));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only a stored 1 enables; an absent flag reads as 0.
     */
    public boolean isEnabled() {
        return getInt(enabledKey, 0) == 1;
    }

    public final String readPayload() {
        return getString(cacheKey, "");
    }
}
