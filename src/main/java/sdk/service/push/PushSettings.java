/*
 * Static entry points for push. start and register hand work to the PushManager singleton.
 * getStatus and loadToken look up a status code and a token in the static cache fields first, then
 * in the preference cache or the named store read through readPref. cachedToken, cachedStatus and
 * fetchStarted are shared static state with no locking, and getStatus schedules saveInitialData at
 * most once per process.
 */
package sdk.service.push;

import strings.codec.table.StringTable;

import tasks.TaskContinuation;

import sdk.storage.prefs.PrefsHelper;
import sdk.base.app.AppContext;
import sdk.core.app.prefs.PrefCacheManager;
import sdk.service.push.work.PushManager;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;

import bolts.Task;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * 推送设置
 */
public class PushSettings {

    //广播
    public static final String ACTION = new String(StringTable.get(""));

    /**
     * Empty means not yet loaded; loadToken stores only non-empty values here, so an empty or
     * failed read is retried on the next call.
     */
    public static String cachedToken = "";

    /**
     * 缓存的状态值，-2表示未知
     */
    public static int cachedStatus = -2;


    /**
     * 是否开启
     */
    public static boolean fetchStarted = false;


    /**
     * 启动
     * @param executor
     */
    public static void start(ExecutorService executor) {
        PushManager.getInstance().start(executor);
    }

    /**
     * 保存初始化数据
     */
    public static void saveInitialData() {
        Data data = new Data.Builder()
                .putLong(StringTable.get(""), 0L)
                .putString(StringTable.get(""), StringTable.get(""))
                .build();
        PushManager.getInstance().saveData(StringTable.get(""), data);
    }

    /**
     * 注册一个Push客户端
     * @param client 客户端
     */
    public static void register(final PushClient client){
        long startTime = System.currentTimeMillis();
        PushManager.getInstance().registerClient(client);

        // When initialisation is deferred, the token is read on a background thread six seconds
        // later, which fills cachedToken before later callers need it.
        if (AppContext.isInitDeferred()) {
            Task.delay(6000).continueWith(new TaskContinuation<Void, Object>(){
                @Override
                public Object then(Task<Void> task) throws Exception {
                    PushSettings.loadToken();     // 预加载Token
                    return null;
                }
            }, Task.BACKGROUND_EXECUTOR);
        }
    }

    /**
     * 读取状态值
     * @return 取不到时返回-2
     */
    public static int getStatus() {

        String key, def, col;
        int status;


        // Only 0 and 1 count as settled values; any other cached value, including the -2 default,
        // forces a fresh lookup.
        if (cachedStatus == 1 || cachedStatus == 0) {
            status = cachedStatus;
        } else {
            key = PushConstants.NAME;
            def = String.valueOf(-2);
            // The preference cache is consulted first; def is used only as the fallback for the
            // string store read below.
            status = PrefCacheManager.getInt(key, -2);
            if (status == 1 || status == 0) {
                cachedStatus = status;
            } else {
                // 从本地存储中读取
                col = readPref(key, def);
                // Any parsed value is cached, but only 0 or 1 short-circuit later calls, so a
                // stored "5" or a parse failure (cached as -2) is looked up again next time.
                status = -2;
                if (!TextUtils.isEmpty(col)) {
                    try {
                        status = Integer.parseInt(col);
                    } catch (NumberFormatException e) {
                        status = -2;
                    }
                    cachedStatus = status;
                }
            }
        }

        // fetchStarted is set before shouldRefreshStatus is checked, so the refresh is considered
        // only once even when it ends up not being scheduled.
        if (!fetchStarted) {
            fetchStarted = true;
            if (AppContext.shouldRefreshStatus()) {
                Task.delay(1000).continueWith(new TaskContinuation<Void, Object>(){
                    @Override
                    public Object then(Task<Void> task) throws Exception {
                        saveInitialData();
                        return null;
                    }
                }, Task.BACKGROUND_EXECUTOR);
            }
        }
        return status;
    }


    public static String loadToken() {
        String str = "";
        String content = null;
        // A cache miss reads a JSON string from the store and takes one field from it; malformed
        // JSON is ignored and yields the empty string.
        if (!TextUtils.isEmpty(cachedToken)) {
            str = cachedToken;
        } else {
            content = readPref(StringTable.get(""), "");
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject jObject = new JSONObject(content);
                    str = jObject.optString(StringTable.get(""));
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(str)) {
                    cachedToken = str;
                }
            }
        }
        return str;
    }

    public static Map<String, ?> getAllPrefs() {
        return PrefsHelper.getAll(StringTable.get(""), AppContext.getContext());
    }

    /**
     * Passes def through to PrefsHelper as the value to use when the key has no entry.
     */
    public static String readPref(String key, String def) {
        Context context;
        String txt;

        context = AppContext.getContext();
        txt = PrefsHelper.getString(StringTable.get(""), context, key, def);
        return txt;
    }
}
