/*
 * Starts the Baidu SDK at most once per instance, under the instance lock, using an app id read
 * from the synced remote settings. It reports the outcome to an optional callback.
 */
package org.lorvaria.mediation.baidu;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.google.common.base.Strings;

import app.cloud.config.SyncApi;
import misadex.mediation.core.provider.Initializer;
import strings.codec.table.StringTable;

/** Starts the Baidu union SDK once, with the app id from the remote ad settings (none: init fails). */
public class BaiduInitializer implements Initializer {
    /**
     * Only read and written inside the synchronized initialize. It becomes true only after init()
     * has run.
     */
    private boolean initialized;

    @Override
    public synchronized void initialize(@NonNull Context context, @Nullable Callback callback) {
        // With no app id, the callback gets onFailure and initialized stays false, so a later call
        // tries again.
        if (!initialized) {
            String appId = SyncApi.getString(StringTable.get(""), "");
            if (Strings.isNullOrEmpty(appId)) {
                if (callback != null) {
                    callback.onFailure();
                }
                return;
            }
            new BDAdConfig.Builder().setAppsid(appId).build(context.getApplicationContext()).init();
            initialized = true;
        }
        // Reached after the first successful init and on every later call, so repeat callers still
        // get onSuccess.
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
