package app.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Small modal spinner with a message, shown while a request runs. */
public class LoadingDialog extends Dialog {
    private final Activity host;
    private final TextView messageView;

    public LoadingDialog(Activity host) {
        super(host);
        this.host = host;
        setCancelable(false);
        LinearLayout box = new LinearLayout(host);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (20 * host.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.setBackgroundColor(0xCC000000);
        box.addView(new ProgressBar(host));
        messageView = new TextView(host);
        messageView.setTextColor(Color.WHITE);
        box.addView(messageView);
        setContentView(box);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /** Shows how far a wait has come, in percent, as the message (the ad loading dialog). */
    public void setProgress(int percent) {
        messageView.setText(percent + "%");
    }

    /** Not shown for a finishing host, where a window can no longer be added. */
    @Override
    public void show() {
        if (!host.isFinishing() && !isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }
}
