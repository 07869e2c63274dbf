/*
 * Keeps an in-memory table of integer values per key, built from a JSON config held in the
 * settings-backed config file or, failing that, a bundled asset of the same name. The constructor
 * parses it only when the stored enabled switch is on, so turning the switch on later needs an
 * explicit parseConfig call. getIntValue reads the table and answers 0 for every missing, empty or
 * disabled case.
 */
package sdk.core.internal.config;

import app.common.core.files.ConfigFiles;
import app.common.core.settings.SettingsStore;

import strings.codec.table.StringTable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("LongLogTag")
public class ConfigCache extends SettingsStore {
    public static final String logTag = StringTable.decode("");
    public static final String configFileName = StringTable.decode("");
    public static final String enabledKey;
    public static final String packageKey;
    public static final String valuesKey;
    public static ConfigCache instance;
    public Context context;
    /**
     * Maps each key read from packageKey to its value map; concurrent so readers can use it while
     * parseConfig clears and refills it.
     */
    public ConcurrentHashMap<String, HashMap<String, Integer>> cache = new ConcurrentHashMap<>();

    static {
        StringTable.decode("");
        enabledKey = StringTable.decode("");
        packageKey = StringTable.decode("");
        valuesKey = StringTable.decode("");
    }

    public ConfigCache(Context context) {
        super(context, StringTable.decode(""));
        this.context = context;
        loadIfEnabled();
    }

    /**
     * Lazy singleton built on the application context; constructing it may parse the config.
     */
    public static ConfigCache getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigCache.class) {
                if (instance == null) {
                    instance = new ConfigCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Lines are joined without separators, which is harmless for JSON text; both the reader and
     * the stream are closed and any close failure is ignored.
     */
    public final String readStream(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        while (br.ready()) {
            sb.append(br.readLine());
        }
        try {
            br.close();
        } catch (IOException ignored) {

        }
        try {
            inputStream.close();
        } catch (IOException ignored) {

        }

        return sb.toString();
    }

    // Reads the stored config file, falling back to the bundled asset of the same name.
    public final String loadConfigText(Context context) {
        String data = null;
        try {
            // An IllegalStateException from the file read is logged and treated as no data, which
            // leads to the asset fallback.
            data = ConfigFiles.read(context, configFileName);
        } catch (IllegalStateException e) {
            Log.v(logTag, StringTable.decode(""));
        }

        // If the asset is missing too, the IOException is ignored and the null or empty result is
        // returned; callers must handle that.
        if (TextUtils.isEmpty(data)) {
            try {
                InputStream inputStream = context.getAssets().open(configFileName);
                data = readStream(inputStream);
            } catch (IOException ignored) {

            }
        }

        return data;
    }

    /**
     * Example: with {"pkgA": {"c1": 3}} cached, ("pkgA", "c1") gives 3 and ("pkgA", "c2") gives 0,
     * so 0 cannot be told apart from a missing value.
     */
    public int getIntValue(String key, String cid) {
        if (!isEnabled() || TextUtils.isEmpty(key) || TextUtils.isEmpty(cid) || cache == null || cache.size() <= 0 || cache.get(key) == null || cache.get(key).get(cid) == null) {
            return 0;
        }

        return cache.get(key).get(cid);
    }

    public boolean isEnabled() {
        return getInt(enabledKey, 0) == 1;
    }

    // Rebuilds the cache from a JSON array of objects, each holding a key and a map of int values.
    public final void parseConfig() {
        String data = fetchConfigText();

        // Empty text or an empty array leaves the previous table untouched.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {
            JSONArray array = new JSONArray(data);
            if (array.length() == 0) {
                return;
            }

            // Cleared only after the array has parsed, but a JSONException later, for example a
            // non-integer value, stops the loop and leaves just the entries added so far.
            cache.clear();

            for (int i = 0; i < array.length(); ++i) {
                JSONObject obj = array.getJSONObject(i);
                if (obj.has(packageKey)) {
                    String key = obj.getString(packageKey);
                    if (!TextUtils.isEmpty(key) && obj.has(valuesKey)) {
                        HashMap<String, Integer> hashMap = new HashMap<>();
                        JSONObject valuesObject = obj.getJSONObject(valuesKey);
                        Iterator<String> keys = valuesObject.keys();
                        while (keys.hasNext()) {
                            String vKey = keys.next();
                            int vValue = valuesObject.getInt(vKey);
                            hashMap.put(vKey, vValue);
                        }

                        // Objects with no values are skipped; a key that appears twice keeps the
                        // later map.
                        if (hashMap.size() > 0) {
                            cache.put(key, hashMap);
                        }
                    }
                }
            }
        } catch (JSONException e) {

        }
    }

    public void loadIfEnabled() {
        if (isEnabled()) {
            parseConfig();
        }
    }

    public String fetchConfigText() {
        return loadConfigText(context);
    }
}
