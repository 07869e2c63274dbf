/*
 * Binds an Annotation2 model into a list row. bind gives the row's EmojiImageView the theme colors
 * from the row's context and the model, then sets a standard View.OnClickListener on the whole
 * row. That listener calls the static onItemClick, which forwards the model captured at bind time
 * to the callback stored at construction.
 */
package app.draw.item;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.data.model.Annotation2;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import StringTable.common.util.ThemeHelper;

import welnotia.EmojiImageView;

import android.content.Context;
import android.view.View;

import com.tortevia.wallpaperaccts.R;

public final class AdBannerItem extends ItemBinder<Annotation2> {

    public final Function1<Annotation2, Unit> clickListener;

    public AdBannerItem(Function1<? super Annotation2, Unit> clickAction) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clickAction, "onClick");
        this.clickListener = (Function1<Annotation2, Unit>) clickAction;
    }

    /**
     * Static so the listener lambda can pass the binder explicitly; the clicked View is ignored,
     * and a null item or model throws before the callback runs.
     */
    public static final void onItemClick(AdBannerItem item, Annotation2 model, View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "$model");
        item.clickListener.invoke(model);
    }

    @Override
    public void bind(Annotation2 model, ItemViewHolder itemViewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemViewHolder, "viewHolder");
        EmojiImageView emojiImageView = (EmojiImageView) itemViewHolder.itemView.findViewById(R.id.i4);
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        Context context = itemViewHolder.itemView.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "viewHolder.itemView.context");
        emojiImageView.applyEmoji(themeHelper.getThemeColors(context), model, null);
        // Replaces any listener a previous bind set on this recycled row, so clicks report the
        // latest bound model.
        itemViewHolder.itemView.setOnClickListener(clicked -> onItemClick(this, model, clicked));
    }

    @Override
    public int getLayoutId() {
        return R.layout.bg;
    }
}
