/*
 * Sends the deregister call for the signed-in user on a background thread and reports the outcome
 * on the main thread through a LoginCallback. onStart runs at once on the calling thread. Then
 * onSuccess or onError runs, and onFinish always follows it in the same posted block. The user is
 * read before the task is queued, so the request body carries the user as of the call.
 */
package sdk.account.lib.core.login.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.app.config.host.AppConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.account.UserInfo;
import app.core.account.UserManager;
import app.network.request.upload.ApiClient;
import app.network.request.upload.ApiException;
import kotlin.Unit;
import sdk.account.lib.core.data.ApiResult;
import sdk.account.lib.net.callback.LoginCallback;

/**
 * Requests about the signed-in account to the account server. They run off the main thread and
 * report back on it.
 */
public class AccountRequest {
    /**
     * Static and single-threaded, so requests from every instance run one at a time in the order
     * they were submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AccountRequest(Context context) {
        // Only the application context is kept, so an instance never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    /** Deletes the signed-in account on the server (POST {accountHost}account/deregister). */
    public void deregister(final LoginCallback<ApiResult> callback) {
        callback.onStart();
        // With no signed-in user, both userId and token go out as empty strings.
        final UserInfo user = UserManager.getUserInfo();
        EXECUTOR.execute(() -> {
            try {
                ApiResult result = ApiClient.request(AppConfig.getAccountHost() + "account/deregister",
                        body -> {
                            // A failed put is swallowed, and the request goes out with whatever
                            // fields were set.
                            try {
                                body.put("userId", user == null ? "" : user.userId);
                                body.put("token", user == null ? "" : user.token);
                            } catch (Exception ignored) {
                            }
                            return Unit.INSTANCE;
                        },
                        data -> new ApiResult(0, String.valueOf(data)));
                // Posting to the main looper is what makes the callbacks run on the main thread.
                mainHandler.post(() -> {
                    callback.onSuccess(result);
                    callback.onFinish();
                });
            } catch (ApiException e) {
                mainHandler.post(() -> {
                    callback.onError(e.getCode(), e.getMessage());
                    callback.onFinish();
                });
            }
        });
    }
}
