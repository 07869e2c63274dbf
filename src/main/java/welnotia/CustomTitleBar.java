/*
 * TitleBar subclass that inflates R.layout.h_ into itself instead of the base layout. It exposes
 * the inherited tvCancel through getTitleCancelView, and its handleLayoutUI only defers to the
 * base class.
 */
package welnotia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortevia.wallpaperaccts.R;
import com.luck.picture.lib.widget.TitleBar;

public class CustomTitleBar extends TitleBar implements View.OnClickListener {
    public CustomTitleBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void handleLayoutUI() {
        super.handleLayoutUI();
    }

    @Override
    public void inflateLayout() {
        RelativeLayout.inflate(getContext(), R.layout.h_, this);
    }

    @Override
    public TextView getTitleCancelView() {
        return tvCancel;
    }
}
