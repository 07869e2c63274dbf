/*
 * Runs the update request off the main thread through bolts and reads the packages array from the
 * answer. It stores that array with StatusBroadcast and builds the answer from what
 * StatusBroadcast then lists, not from the raw JSON. The callback is called on that background
 * thread.
 */
package support.net;

import android.content.Context;
import android.net.Uri;

import com.app.config.host.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.cloud.config.StatusBroadcast;
import app.cloud.config.SyncSettings;
import app.download.DownloadInfo;
import bolts.Task;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import sdk.base.app.AppContext;

/**
 * The update check: GET <ai.host>app/update?package=P&version_code=V&channel=C answers
 * {"packages":[entry...]} (entries with the SyncSettings field names); they are kept as the
 * status entries and handed back as download records; an answer that offers nothing newer hands
 * back no records. Errors answer code -1.
 */
public class UpdateApi {

    public interface Callback {
        void onResult(boolean needUpload, int errorCode, Object result);
    }

    public void checkUpdate(final Context context, final String channel, final Callback callback) {
        Task.callInBackground(() -> {
            // The package and the channel are URI-encoded; the version code goes in as a plain
            // number.
            String url = AppConfig.getShopHost() + "app/update?package=" + Uri.encode(context.getPackageName())
                    + "&version_code=" + AppContext.getVersionCode() + "&channel=" + Uri.encode(channel);
            JSONArray packages;
            // try-with-resources closes the response on every path, including the early failure
            // return.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx status or a missing body answers needUpload false with code -1 and no
                // result. The catch below answers the same way for network or JSON errors.
                if (!response.isSuccessful() || response.body() == null) {
                    callback.onResult(false, -1, null);
                    return null;
                }
                packages = new JSONObject(response.body().string()).optJSONArray("packages");
            } catch (Exception e) {
                callback.onResult(false, -1, null);
                return null;
            }
            // A missing packages array is saved as an empty array, so save is never handed null.
            StatusBroadcast.save(context, packages == null ? new JSONArray() : packages);
            List<DownloadInfo> list = new ArrayList<>();
            for (SyncSettings entry : StatusBroadcast.listEntries(context)) {
                list.add(new DownloadInfo(entry));
            }
            // A successful answer reports needUpload true and code 0, and an empty list becomes
            // null; for example, no listed entries gives onResult(true, 0, null).
            callback.onResult(true, 0, list.isEmpty() ? null : list);
            return null;
        });
    }
}
