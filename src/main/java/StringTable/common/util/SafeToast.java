/*
 * Shows toasts without letting errors escape: each ToastUtils call is wrapped in try/catch. showAt
 * and showOnUiThread drop a null context or empty text and prefer the application context. The
 * OnUiThread variants post to the UI thread through bolts Task, so they can be called from
 * background callbacks. showShort runs on the calling thread.
 */
package StringTable.common.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.concurrent.Callable;

import bolts.Task;

public class SafeToast {
    public static void showShort(Context context, String str) {
        // Gravity 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 | CENTER_VERTICAL 16), with no x or y
        // offset.
        showAt(context, str, 17, 0, 0);
    }

    public static void showShortRes(Context context, int i) {
        // Unlike showResOnUiThread, this resolves the string before any null check, so a null
        // context throws here.
        showShort(context, context.getString(i));
    }

    public static void showOnUiThread(Context context, String str) {
        if (context == null) {
            return;
        }
        // The application context is taken here and captured by the callable, which runs later on
        // the UI thread. The caller's own context therefore need not stay valid until then.
        final Context appContext = getAppContext(context);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        final String str2 = str;
        Task.call(new Callable<Void>(){
            @Override
            public Void call() throws Exception {
                final int n = 0;
                // Passes 0 as the third argument, the same value showAt passes in that position.
                SafeToast.showDirect(appContext, str2, n);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /* above API 29 the application context is used */
    public static void showDirect(Context context, String str, int i) {
        try {
            ToastUtils.showToast(Build.VERSION.SDK_INT > 29 ? getAppContext(context) :context, str, i);
        } catch (Exception unused) {
        }
    }

    public static void showAt(Context context, String str, int i, int i2, int i3) {
        Context appContext;
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        appContext = getAppContext(context);
        try {
            ToastUtils.showToastWithGravity(appContext, str, 0, i, i2, i3);
        } catch (Exception unused) {
        }
    }

    public static void showResOnUiThread(Context context, int i) {
        if (context == null) {
            return;
        }
        // The string is resolved on the calling thread. Only the display is posted to the UI
        // thread.
        showOnUiThread(context, context.getString(i));
    }

    /* falls back to the given context when there is no application context */
    public static Context getAppContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        return context;
    }
}
