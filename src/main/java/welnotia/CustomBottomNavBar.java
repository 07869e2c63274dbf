/*
 * BottomNavBar subclass that keeps the base behaviour but inflates R.layout.h3 into itself as the
 * parent in inflateLayout.
 */
package welnotia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tortevia.wallpaperaccts.R;
import com.luck.picture.lib.widget.BottomNavBar;

public class CustomBottomNavBar extends BottomNavBar implements View.OnClickListener {
    public CustomBottomNavBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void inflateLayout() {
        RelativeLayout.inflate(getContext(), R.layout.h3, this);
    }
}
