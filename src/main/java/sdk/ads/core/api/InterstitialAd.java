/*
 * Wraps one loadable ad unit. The constructor creates an AdSdkLoader attached to this unit, and
 * load and checkReady delegate to that loader. The AdImpl supplied through setAdImpl decides how
 * showAdAt displays the ad: which of its ad objects is non-null picks direct display, a host
 * activity found through AdActivityResolver, or a fallback show. Lifecycle events go to every
 * request listener in AdListenerRegistry, and the getters return an empty string while no AdImpl
 * is set.
 */
package sdk.ads.core.api;

import strings.codec.table.StringTable;

import ads.mediation.core.inland.mediation.activity.AdActivityResolver;
import ads.mediation.core.inland.mediation.activity.AdSourceKind;
import renbezo.mediation.ads.base.impl.AdImpl;
import adsdk.mediation.sdk.core.base.AdUnit;
import sdk.analytics.core.util.common.KeyValuePair;
import mediation.sdk.core.ad.loader.FullScreenAd;
import adsdk.mediation.api.listener.AdLoadListener;
import renbezo.mediation.ads.loader.AdSdkLoader;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import org.galmera.mediation.activity.InlandNatActivity;
import org.galmera.mediation.activity.InlandSplActivity;

public class InterstitialAd extends AdUnit {
    /**
     * Stays null until setAdImpl is called. Every method that uses it checks for null first.
     */
    public AdImpl adImpl;
    @Nullable
    public FullScreenAd.EventListener listener;
    static {
        StringTable.decode("");
    }

    /**
     * adImplName is ignored. The call goes straight to the three-argument constructor.
     */
    @Deprecated
    public InterstitialAd(final Context context, final String placementId, String adImplName, AdDataWrapper wrapper) {
        this(context,placementId,wrapper);
    }
    

    /**
     * The registry listeners hear about the new listener before it is stored. It is forwarded to
     * adImpl only if an AdImpl is already set.
     */
    public void setListener(FullScreenAd.EventListener adEventListener) {
        for (AdLifecycleListener listener : AdListenerRegistry.getInstance().getRequestListeners()) {
            listener.onAdListenerSet(this, adEventListener, getUnitId());
        }
        this.listener = adEventListener;
        if (null != adImpl) {
            adImpl.setEventListener(adEventListener);
        }
    }

    public void showAdAt(AdViewContainer container, boolean customVideoControls, String adPosition) {
        // An expired unit, or a global skip from AdSdk, returns silently and sends no shown event.
        if (checkExpired()) return;
        if (AdSdk.shouldSkipAds())
            return;

        if (null != adImpl) {
            // adPosition replaces the placement id. That id then keys the registry entry and the
            // intent extra, and it is empty when called through showAd.
            adImpl.setPlacementId(adPosition);
            if (null != adImpl.showableAd) {
                // these ad types show themselves directly instead of through a host activity
                if (getAdType().equals(StringTable.decode("")) ||
                                getAdType().equals(StringTable.decode("")) ||
                                getAdType().equals(StringTable.decode("")) ||
                                getAdType().equals(StringTable.decode("")) ||
                                getAdType().equals(StringTable.decode("")) ||
                                getAdType().equals(StringTable.decode("")) ||
                                getAdType().equals(StringTable.decode("")) ||
                                getAdType().equals(StringTable.decode("")) ||
                                getAdType().equals(StringTable.decode("")) ||
                                getAdType().equals(StringTable.decode("")) ||
                                getAdType().equals(StringTable.decode(""))) {
                    // These types show directly and notify listeners here. The early return keeps
                    // the shared loop at the end from sending a second shown event.
                    adImpl.showableAd.show();

                    for (AdLifecycleListener listener : AdListenerRegistry.getInstance().getRequestListeners()) {
                        listener.onAdShown(this, container, customVideoControls);
                    }
                    return;
                }
                // Registers adImpl under the same placement id that is put into the intent extra.
                ads.mediation.core.inland.mediation.AdListenerRegistry.register(adImpl.getPlacementId(), adImpl);

                Class<?> clazz = AdActivityResolver.getActivity(AdSourceKind.INTERSTITIAL);
                Intent intent = new Intent(AdSdk.getContext(), clazz);
                intent.setAction(StringTable.decode(""));
                intent.putExtra(StringTable.decode(""), adImpl.getPlacementId());
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdSdk.getContext().startActivity(intent);
                } catch (Exception e) {
                    if (null != adImpl) {
                        ads.mediation.core.inland.mediation.AdListenerRegistry.detachListener(adImpl.getPlacementId());
                    }
                }
            }
            else if (null != adImpl.nativeAd) {

                ads.mediation.core.inland.mediation.AdListenerRegistry.register(adImpl.getPlacementId(), adImpl);

                // The previous container is cleared first, so a null container leaves none set
                // rather than keeping an old one.
                InlandNatActivity.clearContainer();
                if (null != container) {
                    InlandNatActivity.setContainer(container);
                }

                Class<?> clazz = AdActivityResolver.getActivity(AdSourceKind.NATIVE);
                Intent intent = new Intent(AdSdk.getContext(), clazz);
                intent.setAction(StringTable.decode(""));
                intent.putExtra(StringTable.decode(""), adImpl.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdSdk.getContext().startActivity(intent);
                } catch (Exception e) {
                    if (null != adImpl) {
                        ads.mediation.core.inland.mediation.AdListenerRegistry.detachListener(adImpl.getPlacementId());
                    }
                }
            }
            else if (null != adImpl.splashAd) {

                ads.mediation.core.inland.mediation.AdListenerRegistry.register(adImpl.getPlacementId(), adImpl);

                InlandSplActivity.clearContainer();
                if (null != container) {
                    InlandSplActivity.setContainer(container);
                }

                Class<?> clazz = AdActivityResolver.getActivity(AdSourceKind.SPLASH);
                Intent intent = new Intent(AdSdk.getContext(), clazz);
                intent.setAction(StringTable.decode(""));
                intent.putExtra(StringTable.decode(""), adImpl.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdSdk.getContext().startActivity(intent);
                } catch (Exception e) {
                    if (null != adImpl) {
                        ads.mediation.core.inland.mediation.AdListenerRegistry.detachListener(adImpl.getPlacementId());
                    }
                }
            }
            else if (null != adImpl.fallbackAd) {
                // Exceptions from the fallback show are ignored, and the shown event is still
                // sent.
                try { adImpl.fallbackAd.show(); } catch (Exception ignored) { }
            } else {
                // None of the four ad objects is set, so nothing is shown and no event is sent.
                return;
            }
        } else {
            return;
        }

        // Sends the shown event for the activity-based paths and for the fallback path. Directly
        // shown types have already returned above.
        for (AdLifecycleListener listener : AdListenerRegistry.getInstance().getRequestListeners()) {
            listener.onAdShown(this, container, customVideoControls);
        }
    }

    public boolean isDestroyed() {
        if (null != adImpl) {
            return adImpl.isDestroyed();
        }
        return false;
    }

    public void show() {
        // Shows with no container, customVideoControls false and an empty position.
        showAd(null,false);
    }


    @Override
    public String getSourceTag(){
        // Returns the AdImpl's ad name, or an empty string when none is set.
        return null != adImpl
                ? adImpl.getAdName()
                : "";
    }

    public String getUnitId(){
        return null != adImpl
                ? adImpl.getUnitId()
                : "";
    }

    public String getAdType(){
        return null != adImpl
                ? adImpl.getAdType()
                : "";
    }


    /**
     * The loader is closed before the listeners hear of the close.
     */
    public void notifyClosed() {
        if (null != sdkLoader) {
            sdkLoader.close();
        }

        for (AdLifecycleListener listener : AdListenerRegistry.getInstance().getRequestListeners()) {
            listener.onAdClosed(this, getUnitId());
        }
    }

    /**
     * The loader is marked loaded before the listeners are told.
     */
    public void notifyLoaded() {
        if (null != sdkLoader) {
            sdkLoader.markLoaded();
        }

        for (AdLifecycleListener listener : AdListenerRegistry.getInstance().getRequestListeners()) {
            listener.onAdLoaded(this, getUnitId());
        }
    }


    public String getPlacementId() {
        return null != adImpl
                ? adImpl.getPlacementId()
                : "";
    }


    /**
     * adImpl is destroyed but the field keeps it, so getUnitId in the loop below still reads from
     * it.
     */
    public void destroyAd(){
        if (null != adImpl) {
            adImpl.destroy();
        }
        this.listener = null;

        for (AdLifecycleListener listener : AdListenerRegistry.getInstance().getRequestListeners()) {
            listener.onAdDestroyed(this, getUnitId());
        }
    }

    public void showAd(AdViewContainer container, boolean customVideoControls) {
        showAdAt(container, customVideoControls, "");
    }

    /**
     * Unlike close and load, the listeners are told before the loader reports the error.
     */
    public void notifyError(KeyValuePair error){
        for (AdLifecycleListener listener : AdListenerRegistry.getInstance().getRequestListeners()) {
            listener.onAdError(this, error, getUnitId());
        }

        if (null != sdkLoader) {
            sdkLoader.reportError(error);
        }
    }

    /**
     * The base check runs first. With no AdImpl the unit counts as expired only if the base check
     * said so.
     */
    @Override
    public boolean checkExpired() {
        if (super.checkExpired()) return true;
        if (null == adImpl) return false;
        return adImpl.isExpired();
    }

    public AdSdkLoader sdkLoader;

    public InterstitialAd(Context context, String placementId, AdDataWrapper wrapper) {
        // The loader gets the application context, not the passed one, together with the placement
        // id and data wrapper.
        sdkLoader = new AdSdkLoader(context.getApplicationContext(), placementId,wrapper);
        // Links the loader back to this unit.
        sdkLoader.attach(this);
    }

    /** The listener of the unit's loads. */
    public void setLoadListener(AdLoadListener loadListener) {
        sdkLoader.setLoadListener(loadListener);
    }

    /** Loads the unit through its ad sources; the result goes to the load listener. */
    public boolean load() {
        // Returns whatever the loader's load returns.
        return sdkLoader.load();
    }

    public boolean checkReady() {
        // With no loader the result is false. The listeners are notified either way.
        boolean ready = null != sdkLoader && sdkLoader.isReady();

        for (AdLifecycleListener listener : AdListenerRegistry.getInstance().getRequestListeners()) {
            listener.onAdReadyCheck(this, getUnitId());
        }

        return ready;
    }

    /**
     * A plain assignment. It neither passes on the stored listener nor notifies anyone.
     */
    public void setAdImpl(AdImpl adImpl){
        this.adImpl = adImpl;
    }

    public boolean isDisplayed(){
        // Returns false while no AdImpl is set.
        return null != adImpl ? adImpl.isDisplayed() : false;
    }

}
