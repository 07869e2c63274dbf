// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api.v2;

/** The "not interested" dialog of an ad. */
public class GMAdDislike {
    private GMDislikeCallback callback;

    public void setDislikeCallback(GMDislikeCallback callback) {
        this.callback = callback;
    }

    public void showDislikeDialog() {
        if (callback != null) {
            callback.onShow();
        }
    }
}
