/*
 * Initializes the Kwad SDK (KsAdSDK) using the app id from KwadConfiguration. A missing id ends in
 * a failure callback and nothing else. Otherwise it initializes the SDK, enables both
 * recommendation settings, sets the shared initialized flag through InitFlags, sends a broadcast
 * and reports success.
 */
package renbezo.mediation.ads.kwad;

import strings.codec.table.StringTable;

import sdk.ads.core.api.InitFlags;
import org.lorvaria.mediation.pangolin.init.TTAdManagerHolder;
import misadex.mediation.core.provider.Initializer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import org.lorvaria.mediation.kwad.KwadConfiguration;

public class KwadInitializer implements Initializer {
    static {
        StringTable.decode("");
    }

    @SuppressLint("LongLogTag")
    @Override
    public void initialize(@NonNull Context applicationContext, @Nullable Initializer.Callback callback) {
        // The id is read from the configuration singleton on every call, not cached.
        final String appId = KwadConfiguration.getInstance().getAppKey();

        // A null or empty id stops here. The SDK is not initialized and the initialized flag is
        // left as it was.
        if (Strings.isNullOrEmpty(appId)) {
            if (null != callback) {
                callback.onFailure();
            }

            return;
        }

        // The app name comes from TTAdManagerHolder. Notifications are on and debug is off.
        KsAdSDK.init(
                applicationContext,
                new SdkConfig.Builder()
                        .appId(appId)
                        .appName(TTAdManagerHolder.getAppName(applicationContext))
                        .showNotification(true)
                        .debug(false)
                        .build()
        );

        KsAdSDK.setPersonalRecommend(true);
        KsAdSDK.setProgrammaticRecommend(true);

        // This runs before both the broadcast and the success callback. Code reacting to either
        // one already sees the flag as true.
        InitFlags.setInitialized(true);
        applicationContext.sendBroadcast(new Intent(StringTable.decode("")));

        // The callback is optional and is skipped when null, on both the failure and the success
        // path.
        if (null != callback) {
            callback.onSuccess();
        }
    }
}
