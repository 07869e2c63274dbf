/*
 * Runs one push registration round as a Callable. It returns false at once when the network is
 * down; otherwise it sends a start event and runs a RegistrationRequest for the current
 * PushManager client through StatsCollector. It then compares the returned code with the stored
 * one. On a changed code it saves the token, code and extras through sendResult and broadcasts
 * PushSettings.ACTION to its own package. A final event records the result code.
 */
package sdk.service.push.work;

import strings.codec.table.StringTable;

import sdk.storage.prefs.PrefsHelper;
import sdk.base.app.AppContext;
import com.ai.utils.common.NetworkUtils;
import sdk.net.ApiResult;
import sdk.net.StatsCollector;
import sdk.service.common.registration.RegistrationParser;
import sdk.service.common.registration.RegistrationRequest;
import sdk.service.common.registration.RegistrationResult;
import sdk.core.internal.log.EventSender;
import sdk.service.push.PushClient;
import sdk.service.push.PushSettings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.work.Data;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Push注册任务
 */
public class PushRegistrationTask implements Callable{

    /**
     * Optional input; when null, the start event omits the two values copied from it.
     */
    public Data data;


    public PushRegistrationTask(Data data){
        this.data = data;
    }

    /**
     * 注册
     */
    public Boolean doRegister() {
        Context context;
        Bundle bundle;

        boolean ctrl0;


        context = AppContext.getContext();

        ctrl0 = NetworkUtils.isAvailable(context);
        if (!ctrl0) return false;

        bundle = new Bundle();
        bundle.putString(StringTable.get(""), StringTable.get(""));
        if (data != null) {
            // A missing long value falls back to 0.
            bundle.putLong(StringTable.get(""), data.getLong(StringTable.get(""), 0L));

            bundle.putString(StringTable.get(""), data.getString(StringTable.get("")));
        }
        EventSender.send(bundle);


        PushClient client;
        ApiResult result;
        int code;
        RegistrationResult ret;
        boolean rsl = true;

        client = PushManager.getInstance().getClient();
        result = new StatsCollector<>(context, new RegistrationRequest(context, client), new RegistrationParser(context)).execute();


        bundle = new Bundle();
        code = result.code;

        // Any non-zero code makes the call return false; a zero code returns true even when no
        // result value came back.
        if (code != 0) {
            rsl = false;
        } else {
            ret = (RegistrationResult) result.value;
            // Only a result with non-empty extras can trigger an update; a result without extras
            // records just its id.
            if (ret != null && ret.extras != null && !ret.extras.isEmpty()) {
                bundle.putString(StringTable.get(""), ret.id);

                // 对比本地保存的code
                int lastCode = PrefsHelper.getInt(StringTable.get(""), context, StringTable.get(""), 0);
                // lastCode defaults to 0, so a first registration that returns code 0 is treated
                // as unchanged and nothing is saved.
                if (ret.code == lastCode) {
                    // 相同则不需要更新
                    bundle.putString(StringTable.get(""), StringTable.get(""));
                } else {
                    // 不同更新
                    bundle.putString(StringTable.get(""), StringTable.get(""));

                    // 打印额外信息
                    Log.i("PushRegistration", String.valueOf(ret.extras));
                    // 保存RegistrationResult
                    sendResult(context, ret);
                    // 发送广播
                    Intent intent = new Intent(PushSettings.ACTION);
                    // Restricting the intent to the app's own package keeps the broadcast inside
                    // the app.
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);
                }
            } else if (ret != null) {
                bundle.putString(StringTable.get(""), ret.id);
            }
        }

        bundle.putString(StringTable.get(""), StringTable.get(""));
        bundle.putString(StringTable.get(""), code + "");
        EventSender.send(bundle);
        return rsl;
    }


    /**
     * Writes the token and code, then clears a store, then writes every extra as a string. A null
     * token is skipped rather than stored, and the caller invokes this only when extras is
     * non-empty.
     */
    public final void sendResult(Context context, RegistrationResult result) {
        Bundle bundle;

        bundle = new Bundle();
        if (result.token != null) {
            bundle.putString(StringTable.get(""), result.token);
        }

        bundle.putInt(StringTable.get(""), result.code);

        PrefsHelper.putAll(StringTable.get(""), context, bundle);
        PrefsHelper.clear(StringTable.get(""), context);

        bundle = new Bundle();
        for (Map.Entry<String, String> entry : result.extras.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }

        PrefsHelper.putAll(StringTable.get(""), context, bundle);
    }

    /**
     * Lets the task run on an executor, returning the Boolean from doRegister as the result.
     */
    @Override
    public Object call() throws Exception {
        return doRegister();
    }
}
