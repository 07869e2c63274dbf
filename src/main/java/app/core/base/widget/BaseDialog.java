/*
 * Sets up a dialog with no title bar, a transparent window background and a window as wide as the
 * screen but only as tall as its content. The constructor drops the title; onCreate styles the
 * window.
 */
package app.core.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/** Base of the VIP dialogs: no title, transparent window, as wide as the screen. */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
        // Must run before any content is set, because requesting a window feature after that
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
