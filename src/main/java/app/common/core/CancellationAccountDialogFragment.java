package app.common.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tortevia.wallpaperaccts.R;

/** Bottom dialog confirming account deletion: confirm runs the listener, "Think again" closes it. */
public class CancellationAccountDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion();

    private View.OnClickListener onConfirmClickListener;

    public static final class Companion {
        private Companion() {
        }

        public CancellationAccountDialogFragment newInstance() {
            return new CancellationAccountDialogFragment();
        }
    }

    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.onConfirmClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mine_dialog_logout, container, false);
        TextView confirm = view.findViewById(R.id.tvLogout);
        confirm.setText(R.string.mine_withdraw_confirm);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.mine_withdraw_dialog_title);
        confirm.setOnClickListener(v -> {
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onClick(v);
            }
        });
        view.findViewById(R.id.tvThinkAgain).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void dismiss() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
