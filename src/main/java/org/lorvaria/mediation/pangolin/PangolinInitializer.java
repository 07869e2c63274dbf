/*
 * Starts the Pangolin ad SDK with the app key from PangolinConfiguration. An AdBlockingGate check
 * picks one of two TTAdSdk configurations. The init result is reported with its start time and
 * then passed to the optional callback.
 */
package org.lorvaria.mediation.pangolin;

import strings.codec.table.StringTable;

import sdk.base.app.AppContext;
import sdk.core.internal.config.AdBlockingGate;
import misadex.mediation.core.provider.Initializer;
import sdk.core.engine.report.AdEventReporter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.common.base.Strings;

import org.lorvaria.mediation.pangolin.init.TTAdManagerHolder;

public class PangolinInitializer implements Initializer {

    public static final String TAG = StringTable.decode("");


    @SuppressLint("LongLogTag")
    @Override
    public void initialize(@NonNull Context context, @Nullable Callback callback) {
        PangolinConfiguration pangolinConfiguration = PangolinConfiguration.getInstance();
        final String toponAppId = pangolinConfiguration.getAppKey();
        // A null or empty key fails through the callback at once, without calling the SDK or
        // reporting anything.
        if (Strings.isNullOrEmpty(toponAppId)) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        final boolean personalizedAdEnabled = AdBlockingGate.getInstance(context).checkAdAllowed(StringTable.decode(""));

        // Taken before init so both report calls measure from the same point on the monotonic
        // elapsedRealtime clock, which wall-clock changes do not move.
        final long startTime = SystemClock.elapsedRealtime();

        // Only the gated-off branch restricts direct downloads to the listed network types.
        if (personalizedAdEnabled) {
            // This builder matches the else branch except that it sets no
            // directDownloadNetworkType.
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(toponAppId)
                    .useTextureView(true).appName(TTAdManagerHolder.getAppName(AppContext.getContext()))
                    .titleBarTheme(1).allowShowNotify(true).allowShowPageWhenScreenLock(true)
                    .debug(false).supportMultiProcess(false).build(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    // The event is reported before the callback runs, so it is logged even if the
                    // callback throws.
                    AdEventReporter.report("", "", startTime, StringTable.decode(""), Boolean.toString(true));
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void fail(int i, String s) {
                    // The SDK's integer code and message, joined with a decoded string between
                    // them, go only to reportWithError; the callback itself receives no details.
                    AdEventReporter.reportWithError("", "", startTime, StringTable.decode(""), Boolean.toString(false), (i + StringTable.decode("") + s));
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });

        } else {
            // This is the same configuration as the branch above, plus the
            // directDownloadNetworkType list.
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(toponAppId)
                    .useTextureView(true).appName(TTAdManagerHolder.getAppName(AppContext.getContext()))
                    .titleBarTheme(1).allowShowNotify(true).allowShowPageWhenScreenLock(true)
                    .debug(false).directDownloadNetworkType(4, 3, 5, 1, 2, 6)
                    .supportMultiProcess(false).build(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {

                    // These listeners repeat the first branch's reporting and callback flow, so a
                    // change to one pair of listeners has to be made in the other as well.
                    AdEventReporter.report("", "", startTime, StringTable.decode(""), Boolean.toString(true));
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void fail(int i, String s) {
                    // Failure handling mirrors the first branch: report with the joined code and
                    // message, then call onFailure if a callback was given.
                    AdEventReporter.reportWithError("", "", startTime, StringTable.decode(""), Boolean.toString(false), (i + StringTable.decode("") + s));
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        }
    }


}
