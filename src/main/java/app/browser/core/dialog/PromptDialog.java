package app.browser.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import app.search.web.SearchIds;
import app.search.web.StyleIds;
import app.search.web.TerSearchIds;

/**
 * The web page's permission prompt (location, camera/microphone): a message with a positive and
 * a negative button; either button closes the dialog and tells the listener.
 */
public class PromptDialog extends Dialog {

    public interface PromptListener {
        void onPositive();

        void onNegative();
    }

    public PromptListener promptListener;
    public final TextView messageView;
    public final TextView positiveButton;
    public final TextView negativeButton;

    public PromptDialog(Activity activity) {
        super(activity, StyleIds.tersearch_dialog);
        setContentView(TerSearchIds.tersearch_dialog_web_permission);
        messageView = findViewById(SearchIds.search_web_permission_desc);
        positiveButton = findViewById(SearchIds.search_web_permission_confirm);
        negativeButton = findViewById(SearchIds.search_web_permission_cancel);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setPositiveButton(int textRes) {
        positiveButton.setText(textRes);
    }

    public void setNegativeButton(int textRes) {
        negativeButton.setText(textRes);
    }

    public void setPromptListener(PromptListener listener) {
        this.promptListener = listener;
    }

    /** Wires the two buttons; the listener is read when a button is pressed. */
    public void buildPrompt() {
        positiveButton.setOnClickListener(v -> {
            dismiss();
            if (promptListener != null) {
                promptListener.onPositive();
            }
        });
        negativeButton.setOnClickListener(v -> {
            dismiss();
            if (promptListener != null) {
                promptListener.onNegative();
            }
        });
    }
}
