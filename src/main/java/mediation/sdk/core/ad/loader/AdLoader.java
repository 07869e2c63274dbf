package mediation.sdk.core.ad.loader;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.mediation.core.inland.control.AdBaseModel;
import ads.mediation.core.inland.control.AdWrapper;
import mediation.sdk.core.type.AdStyle;
import sdk.analytics.core.util.common.KeyValuePair;

/**
 * One load of one network adapter: the adapter does the network call in {@link #onHulkAdLoad()} and
 * ends it with {@link #succeedList}/{@link #succeed} or {@link #fail}; the result goes to the
 * request's {@link AdLoadListener}.
 *
 * @param <T> the network's ad object
 */
public abstract class AdLoader<T> {
    public final Context mContext;
    public final AdBaseModel mLoadAdBase;
    public final AdLoadListener mLoadListener;
    public final String placementId;
    private boolean finished;

    public AdLoader(Context context, AdBaseModel baseModel, AdLoadListener listener) {
        this.mContext = context;
        this.mLoadAdBase = baseModel;
        this.mLoadListener = listener;
        this.placementId = baseModel == null ? null : baseModel.placementId;
    }

    public final void load() {
        if (mLoadAdBase != null) {
            mLoadAdBase.adStyle = onHulkAdStyle();
            mLoadAdBase.requestTime = System.currentTimeMillis();
        }
        onHulkAdLoad();
    }

    public final void destroy() {
        onHulkAdDestroy();
    }

    public abstract AdStyle onHulkAdStyle();

    public abstract void onHulkAdLoad();

    public abstract void onHulkAdDestroy();

    public abstract AdWrapper<T> onHulkAdSucceed(T ad);

    /** @return true when the adapter handled the error itself (the listener is then not told) */
    public abstract boolean onHulkAdError(KeyValuePair error);

    public void succeed(T ad) {
        succeedList(Collections.singletonList(ad));
    }

    public void succeedList(List<T> ads) {
        if (finished) {
            return;
        }
        finished = true;
        List<AdWrapper<T>> wrappers = new ArrayList<>();
        for (T ad : ads) {
            AdWrapper<T> wrapper = onHulkAdSucceed(ad);
            if (wrapper != null) {
                wrapper.setContentNative(ad);
                wrappers.add(wrapper);
            }
        }
        if (mLoadListener != null) {
            mLoadListener.onAdLoaded(wrappers);
        }
    }

    public void fail(KeyValuePair error, String detail) {
        if (finished) {
            return;
        }
        finished = true;
        if (onHulkAdError(error)) {
            return;
        }
        if (mLoadListener != null) {
            mLoadListener.onAdFailed(error, detail);
        }
    }
}
