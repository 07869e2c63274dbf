/*
 * Dynamic proxy handler around a SplashAdListener. Calls to either of two dismiss-named methods
 * first reach an optional dismiss listener, and then every call is forwarded to the target.
 * dispatchAdEnd maps such a method to onAdSkip or onAdTimeOver. release clears both references.
 */
package ads.mediation.core.inland.source.handler;

import strings.codec.table.StringTable;

import ads.mediation.core.api.SplashAdListener;
import ads.mediation.core.inland.listener.AdDismissListener;

import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdSkipHandler implements InvocationHandler {
    public SplashAdListener target;
    public AdDismissListener dismissListener;

    public AdSkipHandler(SplashAdListener splashAd) {
        target = splashAd;
    }

    public void release() {
        setDismissListener(null);
        this.target = null;
    }

    public void dispatchAdEnd(Method method) {
        // Does nothing once released; a method matching the first table name counts as a skip, and
        // any other method counts as a time-over.
        if (target != null) {
            if (TextUtils.equals(method.getName(), StringTable.decode(""))) {
                target.onAdSkip();
            } else {
                target.onAdTimeOver();
            }
        }
    }

    public void setDismissListener(AdDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public final boolean isDismissMethod(Method method) {
        // Two method names from the string table count as dismissals.
        return method.getName().equals(StringTable.decode("")) ||
                method.getName().equals(StringTable.decode(""));
    }

    @Override
    public Object invoke(Object obj, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        if (isDismissMethod(method)) {
            AdDismissListener listener = dismissListener;
            if (listener != null) {
                listener.onAdDismissed(method);
            }
        }

        SplashAdListener listener = target;
        // After release the call is not forwarded and null is returned.
        if (listener == null) {
            return null;
        }
        return method.invoke(listener, args);
    }
}
