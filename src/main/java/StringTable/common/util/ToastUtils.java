/*
 * Shows toasts and guards them on API 24 and 25. On API 25 only, showing goes through
 * ToastRunnable on the main thread. That path reuses one static Toast and wraps its internal
 * handler in HookedHandler, which swallows exceptions thrown while dispatching. Other versions
 * create and show a new Toast directly. The reflected fields are looked up once and cached in
 * static state shared by all callers.
 */
package StringTable.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastUtils {

    public static boolean isApi24Or25() {
        return android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.N
                || android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    /**
     * Cached reflected fields, valid only after reflectionReady is set.
     */
    public static Field tnField;
    public static Field handlerField;
    public static boolean reflectionReady;

    /**
     * Wraps the toast's original handler so that any exception thrown while a message is handled
     * is caught instead of propagating.
     */
    public static class HookedHandler extends Handler {
        public final Handler target;

        public HookedHandler(Handler hookedHandler) {
            this.target = hookedHandler;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                if (target != null) {
                    target.handleMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // The base dispatch ends up calling handleMessage above, which forwards to the
                // wrapped handler.
                super.dispatchMessage(msg);
            } catch (Exception ignored) {
            }
        }
    }

    public static Toast getLastToast() {
        return lastToast;
    }

    public static Toast setLastToast(Toast lastToast) {
        ToastUtils.lastToast = lastToast;
        return lastToast;
    }

    public static Toast lastToast;

    public static void hookToast(Toast toast) {
        hookToastHandler(toast);
    }


    public static void hookToastHandler(Toast toast) {
        // Returns without changes below API 24 and above API 25.
        if (!isApi24Or25()) return;
        try {
            // Both fields are looked up once, and the flag is set only after both succeed, so a
            // failed lookup is tried again on the next call.
            if (!reflectionReady) {
                tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);

                handlerField = tnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);

                reflectionReady = true;
            }

            Object tn = tnField.get(toast);
            Handler originHandler = (Handler) handlerField.get(tn);

            // Each call wraps whatever handler is currently set. A handler that is already
            // wrapped is left as is, so calling it again on the same toast adds no wrapper.
            if (originHandler instanceof HookedHandler) return;
            handlerField.set(tn, new HookedHandler(originHandler));
        } catch (Exception ignored) {
        }
    }

    public static void showToastWithGravity(Context context, CharSequence text, int duration,
                                            int gravity, int xOffset, int yOffset) {
        // The version check is for API 25 only, so API 24 takes the plain branch and is never
        // hooked here.
        if (android.os.Build.VERSION.SDK_INT == 25) {
            ToastRunnable toastRunnable = new ToastRunnable(context, text, duration, gravity, xOffset, yOffset);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // For a finishing or destroyed activity, no toast is shown.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(toastRunnable);
                }
            } else {
                // For a context that is not an Activity, the toast is posted to the main looper,
                // so this method may be called from any thread.
                new Handler(context.getMainLooper()).post(toastRunnable);
            }
        } else {
            Toast t = Toast.makeText(context, text, duration);
            //important. remember to put gravity before calling show()
            t.setGravity(gravity, xOffset, yOffset);
            t.show();
        }
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        if (android.os.Build.VERSION.SDK_INT == 25) {
            ToastRunnable toastRunnable = new ToastRunnable(context, text, duration);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(toastRunnable);
                }
            } else {
                new Handler(context.getMainLooper()).post(toastRunnable);
            }
        } else {
            Toast.makeText(context, text, duration).show();
        }
    }

    public static class ToastRunnable implements Runnable {
        public final Context context;

        public final CharSequence text;

        public final int duration;

        /**
         * These defaults are always overwritten, because every constructor assigns all three
         * values.
         */
        public int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        public int xOffset = 0;
        public int yOffset = 0;

        public ToastRunnable(Context context, CharSequence text, int duration) {
            // Bottom-centre, raised 64dp above the bottom edge.
            this(context, text, duration, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, dp2px(context, 64));
        }

        public ToastRunnable(Context context, CharSequence text, int duration, int gravity, int xOffset, int yOffset) {
            this.context = context;
            this.text = text;
            this.duration = duration;
            this.gravity = gravity;
            this.xOffset = xOffset;
            this.yOffset = yOffset;
        }

        @SuppressLint("ShowToast")
        @Override
        public void run() {
            try {
                // The first run creates the shared Toast. Later runs update its text and duration
                // and show the same object again.
                if (getLastToast() == null) {
                    setLastToast(Toast.makeText(context, text, duration));
                } else {
                    getLastToast().setText(text);
                    getLastToast().setDuration(duration);
                }
                // Hooking again on each run is harmless, because a handler that is already wrapped
                // is skipped.
                ToastUtils.hookToast(getLastToast());
                getLastToast().setGravity(gravity, xOffset, yOffset);
                getLastToast().show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public static int dp2px(Context context, float dip) {
        return toPixels(context, dip);
    }

    public static int toPixels(Context context, float dip) {
        float f = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 10dp at density 1.75 gives 17.5,
        // plus 0.5 is 18.0, so the result is 18.
        return (int) (dip * f + 0.5f);
    }
}
