package sdk.ads.core.api;

import strings.codec.table.StringTable;

import renbezo.mediation.ads.base.impl.ActivityRegistry;
import renbezo.mediation.ads.base.impl.AdImpl;
import renbezo.mediation.ads.base.impl.AdImplRegistry;
import renbezo.mediation.ads.base.unit.AdBase;
import renbezo.mediation.ads.event.AdError;
import renbezo.mediation.ads.event.AdEventListener;
import renbezo.mediation.ads.loader.AdSdkLoader;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import org.galmera.mediation.activity.InlandNatActivity;
import org.galmera.mediation.activity.InlandSplActivity;

public class InterstitialAd extends AdBase {
    public AdImpl adImpl;
    @Nullable
    public AdEventListener listener;
    static {
        StringTable.decode("");
    }

    @Deprecated
    public InterstitialAd(final Context context, final String placementId, String adImplName, AdDataWrapper wrapper) {
        this(context,placementId,wrapper);
    }
    

    public void setListener(AdEventListener adEventListener) {
        for (AdLifecycleListener listener : AdListenerRegistry.getInstance().getRequestListeners()) {
            listener.onAdListenerSet(this, adEventListener, getUnitId());
        }
        this.listener = adEventListener;
        if (null != adImpl) {
            adImpl.setEventListener(adEventListener);
        }
    }

    public void showAdAt(AdViewContainer container, boolean customVideoControls, String adPosition) {
        if (checkExpired()) return;
        if (AdSdkHolder.isShowDisabled())
            return;

        if (null != adImpl) {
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
                    adImpl.showableAd.show();

                    for (AdLifecycleListener listener : AdListenerRegistry.getInstance().getRequestListeners()) {
                        listener.onAdShown(this, container, customVideoControls);
                    }
                    return;
                }
                AdImplRegistry.register(adImpl.getPlacementId(), adImpl);

                Class<?> clazz = ActivityRegistry.Lookup.getActivity(ActivityRegistry.AdSourceKind.DEFAULT);
                Intent intent = new Intent(AdSdkHolder.getContext(), clazz);
                intent.setAction(StringTable.decode(""));
                intent.putExtra(StringTable.decode(""), adImpl.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdSdkHolder.getContext().startActivity(intent);
                } catch (Exception e) {
                    if (null != adImpl) {
                        AdImplRegistry.detachListener(adImpl.getPlacementId());
                    }
                }
            }
            else if (null != adImpl.nativeAd) {

                AdImplRegistry.register(adImpl.getPlacementId(), adImpl);

                InlandNatActivity.clearContainer();
                if (null != container) {
                    InlandNatActivity.setContainer(container);
                }

                Class<?> clazz = ActivityRegistry.Lookup.getActivity(ActivityRegistry.AdSourceKind.NATIVE);
                Intent intent = new Intent(AdSdkHolder.getContext(), clazz);
                intent.setAction(StringTable.decode(""));
                intent.putExtra(StringTable.decode(""), adImpl.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdSdkHolder.getContext().startActivity(intent);
                } catch (Exception e) {
                    if (null != adImpl) {
                        AdImplRegistry.detachListener(adImpl.getPlacementId());
                    }
                }
            }
            else if (null != adImpl.splashAd) {

                AdImplRegistry.register(adImpl.getPlacementId(), adImpl);

                InlandSplActivity.clearContainer();
                if (null != container) {
                    InlandSplActivity.setContainer(container);
                }

                Class<?> clazz = ActivityRegistry.Lookup.getActivity(ActivityRegistry.AdSourceKind.SPLASH);
                Intent intent = new Intent(AdSdkHolder.getContext(), clazz);
                intent.setAction(StringTable.decode(""));
                intent.putExtra(StringTable.decode(""), adImpl.getPlacementId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    AdSdkHolder.getContext().startActivity(intent);
                } catch (Exception e) {
                    if (null != adImpl) {
                        AdImplRegistry.detachListener(adImpl.getPlacementId());
                    }
                }
            }
            else if (null != adImpl.fallbackAd) {
                try { adImpl.fallbackAd.show(); } catch (Exception ignored) { }
            }
        }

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
        showAd(null,false);
    }


    @Override
    public String getAdName(){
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


    public void notifyClosed() {
        if (null != sdkLoader) {
            sdkLoader.close();
        }

        for (AdLifecycleListener listener : AdListenerRegistry.getInstance().getRequestListeners()) {
            listener.onAdClosed(this, getUnitId());
        }
    }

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

    public void notifyError(AdError error){
        for (AdLifecycleListener listener : AdListenerRegistry.getInstance().getRequestListeners()) {
            listener.onAdError(this, error, getUnitId());
        }

        if (null != sdkLoader) {
            sdkLoader.reportError(error);
        }
    }

    @Override
    public boolean checkExpired() {
        if (super.checkExpired()) return true;
        if (null == adImpl) return false;
        return adImpl.isExpired();
    }

    public AdSdkLoader sdkLoader;

    public InterstitialAd(Context context, String placementId, AdDataWrapper wrapper) {
        sdkLoader = new AdSdkLoader(context.getApplicationContext(), placementId,wrapper);
        sdkLoader.attach(this);
    }

    public boolean checkReady() {
        boolean ready = null != sdkLoader && sdkLoader.isReady();

        for (AdLifecycleListener listener : AdListenerRegistry.getInstance().getRequestListeners()) {
            listener.onAdReadyCheck(this, getUnitId());
        }

        return ready;
    }

    public void setAdImpl(AdImpl adImpl){
        this.adImpl = adImpl;
    }

    public boolean isDisplayed(){
        return null != adImpl ? adImpl.isDisplayed() : false;
    }

}
