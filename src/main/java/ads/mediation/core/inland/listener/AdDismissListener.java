/*
 * Receives the reflected Method whose call dismissed an ad.
 */
package ads.mediation.core.inland.listener;

import java.lang.reflect.Method;

public interface AdDismissListener {
    void onAdDismissed(Method method);
}
