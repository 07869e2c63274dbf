/*
 * The logout confirmation is shown as a full-width sheet pinned to the bottom of the screen on a
 * transparent background. The caller creates it through Companion.newInstance, sets the two click
 * listeners and then shows it. onCreateView wires the two buttons to whichever listeners are set.
 * onStart sizes and places the window each time the dialog starts.
 */
package app.core.dialog.logout;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tortevia.wallpaperaccts.R;

/**
 * Bottom dialog that asks before logging out: "Log out" (tvLogout) runs the confirm listener,
 * "Think again" (tvThinkAgain) runs the load listener and closes the dialog. The caller dismisses
 * it once the logout has finished.
 */
public class LogoutDialog extends DialogFragment {
    public static final Companion Companion = new Companion();

    /**
     * Either listener may stay null: its button then does nothing except what the dialog itself
     * does on that tap.
     */
    private View.OnClickListener onConfirmListener;
    private View.OnClickListener onLoadListener;

    public static final class Companion {
        private Companion() {
        }

        public LogoutDialog newInstance() {
            return new LogoutDialog();
        }
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.onConfirmListener = listener;
    }

    public void setOnLoadListener(View.OnClickListener listener) {
        this.onLoadListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_dialog_logout, container, false);
        // Log out only calls the listener and leaves the dialog open, so the caller must close it.
        view.findViewById(R.id.tvLogout).setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onClick(v);
            }
        });
        view.findViewById(R.id.tvThinkAgain).setOnClickListener(v -> {
            if (onLoadListener != null) {
                onLoadListener.onClick(v);
            }
            // Closes even when no listener is set. The state-loss variant avoids the exception a
            // commit would throw once state is saved.
            dismissAllowingStateLoss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not showing as a dialog, so the window is
        // adjusted only when one exists.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            // Clears the default window background, so only the inflated layout draws behind the
            // buttons.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void dismiss() {
        // Every dismiss goes through the state-loss variant. When the fragment has no manager,
        // because it is not attached, the call does nothing.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
