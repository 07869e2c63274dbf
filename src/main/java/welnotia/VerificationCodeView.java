/*
 * A numeric edit text capped at 6 characters by a length filter. An internal TextWatcher passes
 * every change to the listener set through setOnVerificationCodeChangedListener, then calls
 * onCodeChanged when the text holds exactly 6 characters. When no listener is set, changes are
 * ignored. hideSoftInput closes the keyboard for this field's window.
 */
package welnotia;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input for the 6-digit login code. Every change is passed to the listener's onTextChanged; once
 * all 6 digits are there, onCodeChanged receives the complete code.
 */
public class VerificationCodeView extends AppCompatEditText {
    public static final int CODE_LENGTH = 6;

    public interface OnVerificationCodeChangedListener {
        void onTextChanged(@Nullable CharSequence text, int start, int before, int count);

        void onCodeChanged(@Nullable CharSequence code);
    }

    private OnVerificationCodeChangedListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters from the layout. This one cuts typed or pasted input to
        // 6 characters, so the length check below never sees more than 6.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener == null) {
                    return;
                }
                listener.onTextChanged(s, start, before, count);
                // Fires on each change that leaves exactly 6 characters. Typing the sixth digit
                // calls it, deleting one digit (5 left) does not, and typing a new digit calls it
                // again.
                if (s != null && s.length() == CODE_LENGTH) {
                    listener.onCodeChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // A flags value of 0 hides the keyboard however it was shown.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
