/*
 * Base for displayable ads that turns click, impression, dismiss, exposure and call-show events
 * into abstract record hooks and listener callbacks. Boolean flags guard click, impression,
 * exposure and call-show, so repeat calls skip their hooks, while dismiss fires on every call.
 * Download and install events pass unchanged to an optional install listener. Subclasses supply
 * show, destroy and the destroyed and loaded checks.
 */
package sdk.ads.core.ad.base;

import sdk.ads.core.ad.common.BaseAd;
import sdk.ads.core.listener.AdEventListener;
import adsdk.mediation.core.api.InstallListener;
import sdk.core.internal.config.SwitchStore;
import sdk.ads.core.data.AdStats;
import sdk.base.app.AppContext;
import strings.codec.table.StringTable;

abstract public class EventAd<EventListener extends AdEventListener, Parmeter> extends BaseAd {

    public static final String TAG = StringTable.lookup("");
    public static final boolean DEBUG = false;

    public EventListener mEventListener;

    public InstallListener mAdInstallListener;

    /**
     * Second listener, told after mEventListener of clicks, impressions and dismissals; when null
     * it is skipped.
     */
    public AdEventListener mInnerEventListener;

    public boolean isDisplayed = false;

    public boolean isClicked = false;

    public  boolean isExposure = false;

    public boolean isCallShowAd = false;

    public EventListener getEventListener() {
        return mEventListener;
    }

    /**
     * Records the click through the subclass hook and AdStats, then tells both listeners. The flag
     * is set only after all of these, so the whole sequence runs once before isClicked blocks it.
     */
    public void notifyAdClicked() {
        if (!isClicked) {
            recordClick();
            AdStats.recordClick(this.mBaseAdParameter);
            if( mEventListener != null && !isClicked){
                mEventListener.onAdClicked();
            }
            if( mInnerEventListener !=null && !isClicked){
                mInnerEventListener.onAdClicked();
            }
            isClicked = true;
        }
    }

    /**
     * No guard: each call records a dismissal and notifies both listeners, so repeated dismissals
     * are all reported.
     */
    public void notifyAdDismissed(){
        recordDismiss();

        if( mEventListener != null){
            mEventListener.onAdDismissed();
        }
        if( mInnerEventListener !=null ){
            mInnerEventListener.onAdDismissed();
        }

    }

    /**
     * The flag is set before the hook and callbacks run, giving one impression callback per
     * instance. AdStats.recordImpression sits outside the guard and counts every call.
     */
    public void notifyAdDisplayed() {
        if (!isDisplayed) {
            isDisplayed = true;
            recordImp();
            if( mEventListener != null){
                mEventListener.onAdImpression();
            }
            if( mInnerEventListener !=null ){
                mInnerEventListener.onAdImpression();
            }
        }
        AdStats.recordImpression(mBaseAdParameter);
    }


    /**
     * Only the subclass hook runs; no listener is told of exposure.
     */
    public void notifyAdExposure() {

        if (!isExposure){
            isExposure = true;

            recordExposure();

        }
    }

    /**
     * If the switch is inactive, nothing is recorded and the flag stays false, so a later call
     * made after activation can still record once.
     */
    public void notifyCallShowAd() {
        if(SwitchStore.getInstance(AppContext.getContext()).isActive()){

            if (!isCallShowAd){
                isCallShowAd = true;

                recordCallShowAd();

            }
        }

    }

    public abstract void recordClick();

    public abstract void recordDismiss();

    public abstract void recordImp();

    public abstract void recordExposure();

    public abstract void recordCallShowAd();

    public boolean isClicked(){
        return isClicked;
    }

    public boolean isDisplayed(){
        return isDisplayed;
    }

    public void setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
    }

    public  void setInnerrEventListener(AdEventListener eventListener) {
        this.mInnerEventListener = eventListener;
    }

    /**
     * Target of the four download and install forwarders below; with no listener set, they do
     * nothing.
     */
    public void setDownloadEventListener(InstallListener downloadEventListener) {
        this.mAdInstallListener = downloadEventListener;
    }

    public void onDownloadStart(String url) {
        if (this.mAdInstallListener != null) {
            this.mAdInstallListener.onDownloadStart(url);
        }
    }

    public void onDownloadFailed(String url) {
        if (this.mAdInstallListener != null) {
            this.mAdInstallListener.onDownloadFailed(url);
        }
    }

    public void onDownloadFinished(String url) {
        if (this.mAdInstallListener != null) {
            this.mAdInstallListener.onDownloadFinished(url);
        }
    }

    public void onInstalled(String url) {
        if (this.mAdInstallListener != null) {
            this.mAdInstallListener.onInstalled(url);
        }
    }

    public abstract void show();

    public abstract void destroy();

    public abstract boolean isDestroyed();

    public abstract boolean isAdLoaded();

}
