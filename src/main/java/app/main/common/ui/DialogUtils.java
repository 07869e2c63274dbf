/*
 * Unwraps the dialog's context down to its Activity and skips show() when that Activity is
 * finishing.
 */
package app.main.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/** Shows a dialog unless the screen it belongs to is already closing. */
public final class DialogUtils {
    private DialogUtils() {
    }

    public static void show(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        Context context = dialog.getContext();
        // Follows base contexts until an Activity appears. A chain with no Activity ends the loop,
        // and the dialog is shown.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }
}
