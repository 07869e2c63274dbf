package app.draw.item;

import DBBDPRPR.PBQ_2;
import DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2;

import app.data.model.Annotation2;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import StringTable.common.util.ThemeHelper;

import welnotia.EmojiImageView;

import android.content.Context;
import android.view.View;

import com.tortevia.wallpaperaccts.R;

/**
 * Binds an Annotation2 into R.layout.bg, with the emoji in i4. A click anywhere on the row passes
 * the model to the callback.
 */
public final class AdBannerItem extends ItemBinder<Annotation2> {

    public final QOPROPBQ_2<Annotation2, PBQ_2> clickListener;

    public AdBannerItem(QOPROPBQ_2<? super Annotation2, PBQ_2> clickAction) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(clickAction, "onClick");
        this.clickListener = (QOPROPBQ_2<Annotation2, PBQ_2>) clickAction;
    }

    /**
     * The item and model are passed in explicitly for the lambda in bind. The clicked view is not
     * used.
     */
    public static final void onItemClick(AdBannerItem item, Annotation2 model, View view) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(item, "this$0");
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(model, "$model");
        item.clickListener.invoke(model);
    }

    @Override
    public void bind(Annotation2 model, ItemViewHolder itemViewHolder) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(model, "model");
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(itemViewHolder, "viewHolder");
        EmojiImageView emojiImageView = (EmojiImageView) itemViewHolder.itemView.findViewById(R.id.i4);
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        Context context = itemViewHolder.itemView.getContext();
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.CYVOVIA(context, "viewHolder.itemView.context");
        emojiImageView.applyEmoji(themeHelper.getThemeColors(context), model, null);
        // setOnClickListener replaces any earlier listener, so a recycled row reports its current
        // model.
        itemViewHolder.itemView.setOnClickListener(clicked -> onItemClick(this, model, clicked));
    }

    @Override
    public int getLayoutId() {
        return R.layout.bg;
    }
}
