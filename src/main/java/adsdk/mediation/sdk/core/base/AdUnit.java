/*
 * Minimal ad base keyed by a source tag, whose checkExpired runs the same
 * verifier-then-blocking-gate test as BaseAd.isExpired.
 */
package adsdk.mediation.sdk.core.base;

import sdk.base.app.AppContext;
import sdk.core.internal.config.AdBlockingGate;

import androidx.annotation.CallSuper;

import org.lorvaria.mediation.core.utils.limit.AdStrategyVerifier;

import strings.codec.table.StringTable;

public abstract class AdUnit {

    public abstract String getSourceTag();

    /* 被策略拦截或被屏蔽时视为过期 */
    @CallSuper
    public boolean checkExpired() {
        // getSourceTag() is called a second time, for the gate, only when the verifier does not
        // intercept.
        return AdStrategyVerifier.getInstance().shouldInterceptAdRequest(getSourceTag()) ||
                AdBlockingGate.getInstance(AppContext.getContext()).reportBlockEvent(
                        getSourceTag(), StringTable.decode(""));
    }
}
