/*
 * Shows toasts with a custom layout. The resource overloads resolve the text and showToast picks
 * centered gravity, then every path ends in showToastAt. showToastAt inflates the view, sets its
 * text and position, and shows it.
 */
package StringTable.common.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevia.wallpaperaccts.R;

public final class ToastUtil {
    public static final ToastUtil INSTANCE;

    static {
        ToastUtil toastUtil = new ToastUtil();
        INSTANCE = toastUtil;
    }

    public final void showToastRes(Context context, int i) {
        String string = context.getString(i);
        showToast(context, string);
    }

    /* shows the toast centered (gravity 17) */
    public final void showToast(Context context, String str) {
        showToastAt(context, str, 17, 0, 0);
    }

    public final void showToastResAt(Context context, int i, int i2, int i3, int i4) {
        String string = context.getString(i);
        showToastAt(context, string, i2, i3, i4);
    }

    public final void showToastAt(Context context, String str, int i, int i2, int i3) {
        // The view is inflated with a null parent, so the root's layout params are ignored. The
        // layout must contain a TextView with id a2r, or the next line throws.
        View inflate = LayoutInflater.from(context).inflate(R.layout.it, null, false);
        ((TextView) inflate.findViewById(R.id.a2r)).setText(str);
        // Unlike SafeToast, this has no null or empty check, no switch to the application context
        // and no try/catch. Errors reach the caller, and the call must run on a thread with a
        // Looper, normally the main thread.
        Toast toast = new Toast(context);
        toast.setView(inflate);
        // Gravity and the x and y offsets go to the toast unchanged. The duration is left at the
        // default.
        toast.setGravity(i, i2, i3);
        toast.show();
    }
}
