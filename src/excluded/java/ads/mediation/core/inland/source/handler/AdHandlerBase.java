/*
 * Abstract proxy handler that exposes its wrapped AdNative and must free it on release.
 */
package ads.mediation.core.inland.source.handler;

import adsdk.mediation.core.api.AdNative;

import java.lang.reflect.InvocationHandler;

public abstract class AdHandlerBase implements InvocationHandler {
    public abstract AdNative getTarget();

    public abstract void release();
}
