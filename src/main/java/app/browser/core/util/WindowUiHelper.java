/*
 * Small UI helpers: toggling fullscreen on a Window and showing a short toast.
 */
package app.browser.core.util;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Window and toast helpers.
 */
public class WindowUiHelper {

	public static void setFullscreen(Window window, boolean enable) {
        WindowManager.LayoutParams attrs = window.getAttributes();

        // Only FLAG_FULLSCREEN is set or cleared; other flags are kept, and setAttributes applies
        // the change.
        if (enable) {

            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
 
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }

        window.setAttributes(attrs);
    }

    public static void showToast(Context context, CharSequence text) {
        // Any exception from creating or showing the toast is ignored.
        try {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }
}
