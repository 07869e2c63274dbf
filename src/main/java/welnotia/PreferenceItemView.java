/*
 * Builds a horizontal settings row in code, with a title text that takes all spare width and a
 * right-aligned description sized to its content. The title comes from android:text in the layout
 * or from setTitle, and the description only from setRightDesc. The row is clickable, so it takes
 * press feedback and click listeners.
 */
package welnotia;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One settings row: the title (android:text in the layout) on the left and an optional
 * description on the right, such as the version on the update row.
 */
public class PreferenceItemView extends LinearLayout {
    private final TextView titleView;
    private final TextView rightDescView;

    public PreferenceItemView(Context context) {
        this(context, null);
    }

    public PreferenceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        titleView = new TextView(context);
        titleView.setTextSize(15);
        rightDescView = new TextView(context);
        rightDescView.setTextSize(13);
        rightDescView.setGravity(Gravity.END);
        // A width of 0 with weight 1 gives the title whatever width the description leaves, which
        // pushes the description to the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightDescView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            // Only android:text is requested, so index 0 of the array is that attribute. A missing
            // attribute gives null, which leaves the title empty.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence title = a.getText(0);
            a.recycle();
            titleView.setText(title);
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setRightDesc(CharSequence desc) {
        rightDescView.setText(desc);
    }

    public CharSequence getRightDesc() {
        return rightDescView.getText();
    }
}
