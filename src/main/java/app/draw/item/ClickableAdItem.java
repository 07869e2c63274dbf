/*
 * Binds an Annotation2 model into a list row with layout bb and forwards row clicks to a callback
 * given at construction. bind finds the EmojiImageView under its id and applies the theme colors
 * taken from the row's context together with the model. It then registers a click handler on the
 * whole row through ViewExtensions.setSafeClick. That handler fetches the callback with getOnClick
 * and calls it with the model captured during that bind.
 */
package app.draw.item;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.data.model.Annotation2;
import StringTable.core.common.ViewExtensions;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import StringTable.common.util.ThemeHelper;

import welnotia.EmojiImageView;

import android.content.Context;
import android.view.View;

import com.tortevia.wallpaperaccts.R;

public final class ClickableAdItem extends ItemBinder<Annotation2> {

    public final Function1<Annotation2, Unit> clickListener;

    public ClickableAdItem(Function1<? super Annotation2, Unit> clickAction) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clickAction, "onClick");
        // The cast only drops the wildcard; the callback still receives Annotation2 values, which
        // its declared type accepts.
        this.clickListener = (Function1<Annotation2, Unit>) clickAction;
    }

    public final Function1<Annotation2, Unit> getOnClick() {
        return this.clickListener;
    }

    @Override
    public void bind(Annotation2 model, ItemViewHolder itemViewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        // If layout bb has no view with this id, findViewById returns null and the applyEmoji call
        // below throws.
        EmojiImageView emojiImageView = (EmojiImageView) itemViewHolder.itemView.findViewById(R.id.i9);
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        Context context = itemViewHolder.itemView.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "viewHolder.itemView.context");
        emojiImageView.applyEmoji(themeHelper.getThemeColors(context), model, null);
        // Click handler passing the bound model to the click callback
        final class OnItemClick extends Lambda implements Function1 {
            public final void handle(View it) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                // Captures the model of the bind call that created this handler, so each rebind
                // must install a fresh handler, which the call at the end of bind does.
                ClickableAdItem.this.getOnClick().invoke(model);
            }

            @Override
            public Object invoke(Object o) {
                handle((View) o);
                // invoke always returns Unit.INSTANCE. The click's only effect is the callback
                // call in handle.
                return Unit.INSTANCE;
            }

            public OnItemClick() {
                super(1);
            }
        }
        ViewExtensions viewExtensions = ViewExtensions.INSTANCE;
        View view = itemViewHolder.itemView;
        viewExtensions.setSafeClick(view, new OnItemClick());
    }

    @Override
    public int getLayoutId() {
        return R.layout.bb;
    }
}
