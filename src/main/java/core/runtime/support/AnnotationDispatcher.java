package core.runtime.support;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Hands permission answers to the methods a target marks with ResultHandlers, and says what state a permission is in. */
public final class AnnotationDispatcher {
    /** The app that holds the permission service: its own contexts ask through the stub screen directly. */
    private static final String HOST_PACKAGE = "com.tortevia.wallpaperaccts";

    private AnnotationDispatcher() {
    }

    public static String getHostPackage() {
        return HOST_PACKAGE;
    }

    /** 0 granted, 1 refused for good (a screen that may no longer explain it), -1 refused. */
    public static int checkPermission(Context context, String permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) return 0;
        if (context instanceof Activity
                && !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) return 1;
        return -1;
    }

    public static void dispatchData(Object target, int requestCode, Class<? extends Annotation> type, String[] permissions) {
        invoke(target, requestCode, type, permissions);
    }

    public static void dispatchMessage(Object target, int requestCode, Class<? extends Annotation> type, Message2 message) {
        invoke(target, requestCode, type, message);
    }

    private static void invoke(Object target, int requestCode, Class<? extends Annotation> type, Object argument) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Annotation mark = m.getAnnotation(type);
                if (mark == null) continue;
                try {
                    if ((int) type.getMethod("value").invoke(mark) != requestCode) continue;
                    m.setAccessible(true);
                    m.invoke(target, argument);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
