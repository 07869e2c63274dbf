/*
 * Dynamic proxy handler that forwards every call to a wrapped AdCallback. When the invoked
 * method's name matches a string table entry, it first tells an optional dismiss listener. Calling
 * release drops both references, after which calls are no longer forwarded.
 */
package ads.mediation.core.inland.source.handler;

import strings.codec.table.StringTable;

import ads.mediation.core.api.AdCallback;
import ads.mediation.core.inland.listener.AdDismissListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdCallbackHandler implements InvocationHandler {
    public AdCallback target;
    public AdDismissListener dismissListener;

    public AdCallbackHandler(AdCallback splashAd) {
        target = splashAd;
    }

    public void release() {
        setDismissListener(null);
        target = null;
    }

    public void setDismissListener(AdDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public AdCallback getTarget() {
        return target;
    }

    @Override
    public Object invoke(Object obj, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        // The listener hears of the dismissal before the target's own method runs.
        if (method.getName().equals(StringTable.decode(""))) {
            AdDismissListener listener = dismissListener;
            if (listener != null) {
                listener.onAdDismissed(method);
            }
        }

        AdCallback callback = target;
        // After release the call is dropped and null is returned instead of reaching the target.
        if (callback == null) {
            return null;
        }
        return method.invoke(callback, args);
    }
}
