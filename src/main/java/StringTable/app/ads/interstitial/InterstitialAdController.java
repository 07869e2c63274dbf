/*
 * Preloads interstitial ads into a static cache keyed by ad unit key, then drives a loading dialog
 * around showing one. A 50 ms handler loop advances progress and shows a cached ad once
 * minShowTime has passed. tryDismiss closes the dialog and notifies the dismiss callback only when
 * four state flags are all set. The cache and the in-flight set are static, so every controller
 * shares ads loaded by preloadAd. Ad callbacks and a one-second fallback after showing also set
 * flags and call tryDismiss, so whichever arrives last performs the dismissal.
 */
package StringTable.app.ads.interstitial;

import app.common.ui.dialog.LoadingDialog;
import wallpaper.app.ad.config.AdConfigHolder;
import com.tortevia.wallpaperaccts.R;
import StringTable.app.ads.prefs.AdPrefs;
import app.common.base.AppContextHolder;
import StringTable.common.util.SafeToast;

import sdk.ads.core.api.InterstitialAd;
import sdk.ads.core.api.AdDataWrapper;
import adsdk.mediation.api.listener.AdLoadListener;
import mediation.sdk.core.ad.loader.FullScreenAd;
import adsdk.mediation.api.model.AdSlotType;
import sdk.analytics.core.util.common.KeyValuePair;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import bolts.Task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class InterstitialAdController {

    /**
     * Loaded ads per ad unit key, shared by all instances. An entry stays until replaced, and
     * isLoadable decides whether it is still usable.
     */
    private static final Map<String, InterstitialAd> adLoaders = new HashMap<>();
    /**
     * Ad unit keys with a load in flight, so preloadAd starts at most one load per key at a time.
     * A key is removed on load success or failure.
     */
    private static final Set<String> loadingKeys = new HashSet<>();
    private LoadingDialog dialog;

    /**
     * progressComplete, adFinished, adOnScreen and delayExpired must all be true before tryDismiss
     * closes the dialog.
     */
    private boolean progressComplete = false;
    private boolean adFinished = false;
    private boolean delayExpired = false;
    private boolean adOnScreen = false;
    private boolean adReady;
    private boolean loadingDismissed;
    private int adPlacementId;
    private long startTimeMillis;
    /**
     * Length of the progress phase, measured after the 800 ms offset the tick subtracts.
     */
    private long durationMillis = 1_000L;
    private long minShowTime;
    private Context context;
    /**
     * Cleared on the first tick past minShowTime, so the show attempt happens only once.
     */
    private boolean polling = true;

    // Ticks every 50 ms: updates the loading progress and shows a cached ad once the minimum wait has passed.
    private final Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Progress is counted from 800 ms after the start. E.g. durationMillis 1000 and 1300
            // ms since start give elapsed 500 and progress 50. Before the first 800 ms, elapsed is
            // negative.
            long elapsed = System.currentTimeMillis() - startTimeMillis - 800;
            int progress = (int) (elapsed * 1_00L / durationMillis);
            // Capped at 99 while waiting.
            if (progress > 99) progress = 99;
            if (dialog != null) {
                dialog.setProgress(progress);
            }
            progressComplete = elapsed >= durationMillis;
            if (polling && elapsed >= minShowTime) {
                polling = false;
                // Shows an ad only if one was marked ready and the loading was not dismissed. The
                // cached ad is looked up by the same key preloadAd used.
                if (adReady && !loadingDismissed) {
                    String placement = AdPlacementHelper.getPlacementName(adPlacementId);
                    String adKey = AdConfigHolder.getInstance().getConfig(placement);
                    InterstitialAd loaded = adLoaders.get(adKey);
                    boolean shown = false;
                    if (isLoadable(loaded)) {
                        adOnScreen = true;
                        progressComplete = true;
                        showAd(context, loaded, adPlacementId);
                        shown = true;
                    } else {
                        adOnScreen = true;
                        delayExpired = true;
                    }
                    // After a show the loop stops, and the ad callbacks and the one-second
                    // fallback drive dismissal.
                    if (shown) return;
                }
            }
            // Reschedules every 50 ms until progress completes, then sets all flags so tryDismiss
            // can close the dialog.
            if (!progressComplete) {
                progressHandler.sendEmptyMessageDelayed(0, 50);
            } else {
                adFinished = true;
                adOnScreen = true;
                delayExpired = true;
                tryDismiss(false);
            }
        }
    };

    /**
     * Lets the user cancel the dialog once an ad has been shown.
     */
    public final void allowDialogCancel() {
        if (dialog != null) {
            dialog.setCancelable(true);
        }
    }

    /**
     * Armed when the ad is shown and cleared by onAdDisplayed. While armed, the one-second
     * fallback marks delayExpired.
     */
    private boolean delayArmed = false;

    /**
     * Returns early when the context is null, the placement has no ad unit key, or its interval
     * has not elapsed. It also returns early when a usable ad is cached or a load for the key is
     * already running.
     */
    public static void preloadAd(Context context, int placementId) {
        if (context == null) {
            return;
        }

        String placement = AdPlacementHelper.getPlacementName(placementId);
        String adKey = AdConfigHolder.getInstance().getConfig(placement);
        if (TextUtils.isEmpty(adKey)) {
            return;
        }

        if (!AdPlacementHelper.isIntervalElapsed(context, placementId)) {
            return;
        }

        String adData = AdConfigHolder.getInstance().getAdConfig(placement);
        InterstitialAd cached = adLoaders.get(adKey);
        if (isLoadable(cached)) {
            return;
        }

        if (loadingKeys.contains(adKey)) {
            return;
        }

        // Marked before loading, so a second call during the request returns early.
        loadingKeys.add(adKey);
        AdDataWrapper.Builder builder = new AdDataWrapper.Builder(AdSlotType.DEFAULT);
        builder.setSupportDeepLink(true);
        AdDataWrapper adConfig = builder.build();

        InterstitialAd ad = new InterstitialAd(context, adKey, adData, adConfig);
        ad.setLoadListener(new AdLoadListener() {
            @Override
            public void onLoaded(@NonNull InterstitialAd loadedAd, boolean skipPreCache) {
                // The loaded ad replaces any stale entry for the key.
                adLoaders.put(adKey, loadedAd);
                loadingKeys.remove(adKey);
            }

            @Override
            public void onLoadFailed(@NonNull KeyValuePair pair, String response) {
                loadingKeys.remove(adKey);
            }

            @Override
            public void onRequestFailed(String payloadError) {
            }
        });

        ad.load();
    }

    /**
     * Null, expired, destroyed or already displayed ads are not usable.
     */
    public static boolean isLoadable(InterstitialAd loaded) {
        if (loaded == null) return false;
        return !loaded.checkExpired() && !loaded.isDestroyed() && !loaded.isDisplayed();
    }

    /**
     * Notified once when the dialog is dismissed, then cleared.
     */
    public interface DismissCallback {
        void onDismiss();
    }

    private DismissCallback dismissListener;

    private void showAd(final Context context, final InterstitialAd ad, int placementId) {
        ad.setListener(new FullScreenAd.EventListener() {
            @Override
            public void onAdDisplayed() {
                // Disarms the fallback, since the display was confirmed.
                delayArmed = false;
                // Stores the show flag and time under the keys isIntervalElapsed reads, so the
                // placement waits its full interval before preloading again. Falls back to the
                // application context when none was given.
                AdPrefs.recordShow(
                        context == null ? AppContextHolder.getAppContext() : context,
                        placementId + AdPrefs.FLAG_SUFFIX,
                        placementId + AdPrefs.TIME_SUFFIX
                );

                AdPrefs.clearShowState(context == null ? AppContextHolder.getAppContext() : context);

                String placement = AdPlacementHelper.getPlacementName(placementId);
                String adKey = AdConfigHolder.getInstance().getConfig(placement);

                SafeToast.showResOnUiThread(
                        context == null ? AppContextHolder.getAppContext() : context,
                        R.string.saving_background
                );
                if (dialog != null) {
                    dialog.setCancelable(true);
                }
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {
                // The listener is detached and the ad destroyed, so isLoadable rejects it and the
                // next preloadAd loads a fresh one.
                ad.setListener(null);
                ad.destroyAd();

                // The dialog is made non-cancelable and its dismiss listener removed before
                // tryDismiss closes it.
                if (dialog != null) {
                    dialog.setCancelable(false);
                    dialog.setOnDismissListener(null);
                }

                // The tick already set progressComplete and adOnScreen before showing, so these
                // two flags complete the set.
                adFinished = true;
                delayExpired = true;
                tryDismiss(false);

                String placement = AdPlacementHelper.getPlacementName(placementId);
                String adKey = AdConfigHolder.getInstance().getConfig(placement);
            }
        });
        String placement = AdPlacementHelper.getPlacementName(placementId);
        String adKey = AdConfigHolder.getInstance().getConfig(placement);
        // ad.show always runs on the main thread: directly if already there, otherwise through
        // bolts' UI thread executor.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ad.show();
            allowDialogCancel();
            delayArmed = true;
            // One-second fallback (100 × 10 ms): if onAdDisplayed has not fired by then,
            // delayExpired is set. The dialog still closes only if adFinished is already true,
            // since tryDismiss checks every flag.
            progressHandler.postDelayed(() -> {
                if (delayArmed) {
                    delayExpired = true;
                    tryDismiss(false);
                }
            }, 1_00L * 10);
        } else {
            Task.call(() -> {
                ad.show();
                allowDialogCancel();
                delayArmed = true;
                progressHandler.postDelayed(() -> {
                    if (delayArmed) {
                        delayExpired = true;
                        tryDismiss(false);
                    }
                }, 1_00L * 10);
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * Ignores null arguments. Otherwise the receiver is registered for the system close-dialogs
     * broadcast.
     */
    public void registerReceiver(Context context, CloseDialogReceiver closeDialogReceiver) {
        if (context == null || closeDialogReceiver == null) {
            return;
        }

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(closeDialogReceiver, intentFilter);
    }

    public class CloseDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * A call from cancel proceeds only when loadingDismissed is set, and then clears it. E.g.
     * fromCancel true with loadingDismissed false returns at once. Any call then needs all four
     * flags true and loadingDismissed false.
     */
    public void tryDismiss(boolean fromCancel) {
        if (fromCancel && !loadingDismissed) {
            return;
        }
        if (fromCancel) {
            loadingDismissed = false;
        }
        if (!progressComplete || !adFinished || !adOnScreen || !delayExpired || loadingDismissed) {
            return;
        }
        // The dialog and callback are nulled after use, so repeated calls dismiss and notify only
        // once.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
            dismissListener = null;
        }
    }
}
