package sdk.ads.core.api;

import strings.codec.table.StringTable;
import mediation.sdk.core.ad.loader.NativeViewHolder;
import adsdk.mediation.sdk.core.base.AdUnit;
import ads.mediation.core.inland.control.AdWrapper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.diversion.utility.ui.AnimationEffectButton;

public class BannerAdController extends AdUnit implements Observer  {
    /** The ad at the view. */
    public AdWrapper adHolder;
    /** Notified event that destroys the ad. */
    public String targetEvent;
    /** Native ad event listener. */
    @Nullable
    public AdWrapper.EventListener nativeAd;
    /** Whether observer notifications are handled. */
    public boolean observing;

    public BannerAdController(Context context, AdWrapper holder) {
        StringTable.init("");
        observing = true;
        context = context.getApplicationContext();
        adHolder = holder;
    }

    /**
     * Check ad holder is been destroyed.
     * @return true, ad is destroyed.
     */
    public boolean isAdDestroyed(){
        return adHolder == null ? true : adHolder.isDestroyed();
    }

    /**
     * Source tag of the ad, empty without an ad holder.
     */
    @Override
    public String getSourceTag() {
        if (adHolder == null) {
            return "";
        }
        return adHolder.mBaseAdParameter.sourceTag;
    }

    /**
     * 獲取廣告單元 ID
     * 確保 unitId 不為空
     */
    public String getUnitId() {
        if (adHolder == null || TextUtils.isEmpty(adHolder.mBaseAdParameter.adPositionId)) {
            return "";
        }
        return adHolder.mBaseAdParameter.adPositionId;
    }

    /**
     * 取得廣告來源類型標籤
     */
    public String getSourceTypeTag() {
        if (adHolder == null || TextUtils.isEmpty(adHolder.mBaseAdParameter.sourceTypeTag)) {
            return "";
        }
        return adHolder.mBaseAdParameter.sourceTypeTag;
    }

    /**
     * 準備廣告
     * 廣告過期、已失效或應跳過廣告時直接返回
     */
    public void loadAd(@NonNull NativeViewHolder request, @NonNull List<View> anchorViews, String uid) {
        if (checkExpired()) {
            return;
        }
        if (isAdDestroyed()) {
            return;
        }
        if (AdSdk.shouldSkipAds()) {
            return;
        }
        NativeViewHolder dataBundle = request;
        if (adHolder != null) {
            /* 更新廣告唯一key */
            if (adHolder.mBaseAdParameter != null) {
                adHolder.mBaseAdParameter.setPlacementKey(uid);
            }
            adHolder.prepare(dataBundle, anchorViews);
        }
        /* 將單元 ID 交給動畫按鈕 */
        applyTextAnimation();
        /* Notify listeners that the ad is attached. */
        for (AdEventListener listener : AdListenerRegistry.getInstance().getListeners()) {
            listener.onAdAttached(this, request, anchorViews);
        }
    }

    /**
     * Notify listeners, keep the native ad listener and pass it to the ad holder.
     * @param nativeAd The native ad event listener.
     */

    public void setNativeAd(AdWrapper.EventListener nativeAd) {
        /* Notify listeners; each may hand back another listener, which is the one kept. */
        for (AdEventListener listener : AdListenerRegistry.getInstance().getListeners()) {
            nativeAd = listener.onAdBound(this, nativeAd, getUnitId());
        }
        this.nativeAd = nativeAd;
        if (adHolder != null) {
            adHolder.setEventListener(nativeAd);
        }
    }

    /**
     * 清理廣告
     */
    public void destroyAd() {
        if (isAdDestroyed()) {
            return;
        }
        if (adHolder != null) {
            adHolder.destroy();
        }
        this.nativeAd = null;
    }

    /**
     * 回傳廣告容器
     */
    public AdWrapper getAdHolder() {
        return adHolder;
    }

    /**
     * 若原生廣告的按鈕是 AnimationEffectButton，把單元 ID 交給它
     */
    public final void applyTextAnimation() {
        if (adHolder != null && adHolder.getMNativeStaticViewHolder() != null) {
            TextView adLabel = adHolder.getMNativeStaticViewHolder().callToActionView;
            if (adLabel instanceof AnimationEffectButton) {
                AnimationEffectButton button = (AnimationEffectButton) adLabel;
                button.bindUnitId(getUnitId());
            }
        }
    }

    /**
     * Expired when the base unit is expired or the ad holder is expired.
     */
    @Override
    public boolean checkExpired() {
        if (super.checkExpired()) {
            return true;
        }
        if (adHolder == null) {
            return false;
        }
        return adHolder.isExpired();
    }

    /**
     * 以指定的控制項載入廣告
     *
     * @param requestParams 廣告請求參數
     * @param anchorViews   Ad容器內的任何控制項：Button...
     */
    public void loadAdWithViews(@NonNull NativeViewHolder requestParams, @NonNull List<View> anchorViews) {
        loadAd(requestParams, anchorViews, "");
    }

    /**
     * 不帶控制項載入廣告
     */
    public void loadAdWithoutViews(@NonNull NativeViewHolder requestParams) {
        loadAd(requestParams, null, "");
    }

    @Override
    public void update(Observable o, Object payload) {
        if (!observing) {
            return;
        }
        /* Check notify. */
        String message = null;
        if (payload instanceof String) {
            message = (String) payload;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (targetEvent.equals(message)) {
            destroyAd();
        }
    }
}
