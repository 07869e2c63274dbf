/*
 * Text switcher that acts as its own view factory, so it builds its own text views, and plays
 * loaded enter and exit animations when the text changes. Each view it makes is kept in viewList.
 * setTextColor stores one color for views made later and repaints the views already in that list.
 */
package welnotia;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tortevia.wallpaperaccts.R;

import java.util.ArrayList;
import java.util.List;

public final class ColorTextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory {
    public int textColor;
    public List<TextView> viewList;

    public ColorTextSwitcher(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // -65536 is 0xFFFF0000 as an ARGB int, which is opaque red. It is set before setFactory
        // runs, so views made during construction get this color.
        this.textColor = -65536;
        Intrinsics.checkNotNullParameter(context, "context");

        Animation inAnimation;
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.b7);
        // Fill-after keeps each animation's final state once it ends, so outgoing text stays where
        // its exit animation left it.
        inAnimation.setFillAfter(true);
        inAnimation.setInterpolator(new AccelerateInterpolator());

        Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.b8);
        outAnimation.setFillAfter(true);
        outAnimation.setInterpolator(new AccelerateInterpolator());

        this.setInAnimation(inAnimation);
        this.setOutAnimation(outAnimation);
        // Registering the factory makes the switcher call makeView right away for its child views,
        // so both animations and textColor must already be set here.
        this.setFactory(this);
    }

    public final List<TextView> getViewList() {
        return viewList;
    }

    public final void setViewList(List<TextView> list) {
        viewList = list;
    }

    @Override
    public View makeView() {
        // The list is created lazily because setFactory calls this method from inside the
        // constructor, before field initialisers could be relied on.
        if (viewList == null) {
            viewList = new ArrayList<>();
        }

        TextView view = new TextView(this.getContext());
        view.setGravity(8388611);
        view.setTextSize(16.0F);
        view.setGravity(16);
        view.setTextColor(this.textColor);
        // Fixed at five lines, so the view's height does not change with the length of the text.
        view.setLines(5);
        List<TextView> list = viewList;
        if (list != null) {
            list.add(view);
        }

        return (View) view;
    }

    /**
     * Only views held in viewList are recoloured. If setViewList swapped in another list, views
     * that are not in it keep their old color.
     */
    public final void setTextColor(int color) {
        textColor = color;
        List<TextView> list = viewList;
        if (list != null) {
            for (TextView view : list) {
                view.setTextColor(color);
            }
        }
    }
}
