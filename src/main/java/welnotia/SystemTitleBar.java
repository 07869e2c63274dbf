/*
 * Builds a title bar in code on a FrameLayout, with a back image at the start edge and a title
 * centred in the whole bar. Tapping back calls the hosting activity's onBackPressed, so the
 * screen's own back handling runs. When the context is not an Activity, the tap does nothing. The
 * title comes from android:text or setTitle, and its style from setTextStyle.
 */
package welnotia;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.wallpaperaccts.R;

/** Plain title bar: a back button that finishes the screen and a centred title (android:text). */
public class SystemTitleBar extends FrameLayout {
    private final TextView titleView;

    public SystemTitleBar(Context context) {
        this(context, null);
    }

    public SystemTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 44 dp to pixels for a square touch area. For example, at density 3.0 it is 132
        // px, and the int cast drops any fraction.
        int size = (int) (44 * context.getResources().getDisplayMetrics().density);
        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.nt);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        addView(back, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextSize(17);
        // The title is centred in the whole frame rather than in the space beside the back button.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            titleView.setText(a.getText(0));
            a.recycle();
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** "bold" sets a bold title; anything else the normal style. */
    public void setTextStyle(String style) {
        titleView.setTypeface(Typeface.DEFAULT, "bold".equals(style) ? Typeface.BOLD : Typeface.NORMAL);
    }
}
