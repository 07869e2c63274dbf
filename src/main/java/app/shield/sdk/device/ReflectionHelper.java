package app.shield.sdk.device;

import android.text.TextUtils;

import java.lang.reflect.Method;

/** Calls a hidden method: on the named class if one is given, else on the target's class. */
public final class ReflectionHelper {
    private ReflectionHelper() {
    }

    public static Object invokeMethod(Object target, String className, String methodName, Class<?>[] types, Object... args) {
        try {
            Class<?> cls = TextUtils.isEmpty(className) ? target.getClass() : Class.forName(className);
            Method method = cls.getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
