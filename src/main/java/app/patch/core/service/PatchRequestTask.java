package app.patch.core.service;

import android.net.Uri;

import com.app.config.host.AppConfig;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The background start of a patch round: asks the app server where the patch for this Tinker id is
 * (kept as the handler's serverToken, the patch's download address), then posts the handler's first step.
 */
final class PatchRequestTask implements Runnable {
    @Override
    public void run() {
        PatchUpdateHandler handler = PatchUpdateHandler.getInstance();
        String url = AppConfig.getShopHost() + "patch/check?tinker_id=" + Uri.encode(String.valueOf(handler.getCachedVersion()));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                handler.serverToken = new JSONObject(response.body().string()).optString("url", null);
            }
        } catch (Exception ignored) {
            // no answer: the round goes on with the address known before
        }
        handler.handler.sendEmptyMessage(PatchUpdateHandler.MSG_INIT);
    }
}
