/*
 * Ties one SDK loader, built from the application context, unit ID and ad data, to the registered
 * event listeners.
 */
package sdk.ads.core.api;

import strings.codec.table.StringTable;
import renbezo.mediation.ads.loader.AdSdkLoader;

import android.content.Context;

/**
 * 用來封裝廣告載入流程，連接廣告載入器與事件監聽器
 *
 * Context context：Android context 物件，用於建立廣告載入器
 * String unitId：廣告單元 ID
 * RequestInput input：廣告請求參數封裝類，載入廣告時必須使用
 */

public class AdLoaderWrapper {
    static {
        StringTable.init("");
    }

    public final String unitId;
    public AdSdkLoader loader;

    /**
     * 建構函數，初始化 AdLoaderWrapper 物件
     */
    public AdLoaderWrapper(Context context, String unitId, AdDataWrapper input) {
        /* 載入器使用應用程式的 Context */
        this.loader = new AdSdkLoader(context.getApplicationContext(), unitId, input);
        this.unitId = unitId;
    }

    /**
     * 該方法用來開始載入廣告，並通知所有註冊的事件監聽器
     * @return 載入器的結果，沒有載入器時為 false
     */
    public boolean load() {
        // Listeners get onAdLoadStart after the load call returns, even when the loader reports
        // false or is null.
        boolean success = loader != null ? loader.load() : false;
        for (AdEventListener listener : AdListenerRegistry.getInstance().getListeners()) {
            listener.onAdLoadStart(this, unitId);
        }
        return success;
    }

    public void release() {
        // Closes the loader first, then gives every listener onAdLoadFinish with this wrapper and
        // its unit ID.
        if (loader != null) {
            loader.close();
        }
        for (AdEventListener listener : AdListenerRegistry.getInstance().getListeners()) {
            listener.onAdLoadFinish(this, unitId);
        }
    }
}
