/*
 * Keeps one instance per class, made the first time it is asked for. get returns the stored
 * instance, or builds one through the class's no-argument constructor, stores it and returns it.
 * Because get is synchronized, concurrent first calls build only one instance.
 */
package renbezo.mediation.base.service;

import java.util.HashMap;
import java.util.Map;

/** One shared instance per service class (the vendor initializers), made on first use. */
public final class ServiceRegistry {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    private ServiceRegistry() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // If construction fails, the error is rethrown as IllegalStateException and
                // nothing is stored, so a later call tries again.
                throw new IllegalStateException(e);
            }
            SERVICES.put(type, service);
        }
        return (T) service;
    }
}
