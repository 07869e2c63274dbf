package app.draw.item;

import DBBDPRPR.PBQ_2;
import DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2;
import DBBDPRPR.RORQ.PDBPBQBB.BBRQQBODB_2;

import app.data.model.Annotation2;
import app.main.common.ViewExtensions;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import StringTable.common.util.ThemeHelper;

import welnotia.EmojiImageView;

import android.content.Context;
import android.view.View;

import com.tortevia.wallpaperaccts.R;

/**
 * Binds an Annotation2 into the R.layout.bc row. The emoji is drawn in i9, the same id
 * ClickableAdItem uses, and a row click passes the model to the callback.
 */
public final class AdSquareItem extends ItemBinder<Annotation2> {

    public final QOPROPBQ_2<Annotation2, PBQ_2> clickListener;

    public AdSquareItem(QOPROPBQ_2<? super Annotation2, PBQ_2> clickAction) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(clickAction, "onClick");
        this.clickListener = (QOPROPBQ_2<Annotation2, PBQ_2>) clickAction;
    }

    public final QOPROPBQ_2<Annotation2, PBQ_2> getOnClick() {
        return this.clickListener;
    }

    @Override
    public void bind(Annotation2 model, ItemViewHolder itemViewHolder) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(model, "model");
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(itemViewHolder, "viewHolder");
        // This cast assumes i9 in R.layout.bc is an EmojiImageView. Any other view type there
        // throws ClassCastException on bind.
        EmojiImageView emojiImageView = (EmojiImageView) itemViewHolder.itemView.findViewById(R.id.i9);
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        Context context = itemViewHolder.itemView.getContext();
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.CYVOVIA(context, "viewHolder.itemView.context");
        emojiImageView.applyEmoji(themeHelper.getThemeColors(context), model, null);
        // Click handler passing the bound model to the click callback
        final class OnItemClick extends BBRQQBODB_2 implements QOPROPBQ_2 {
            public final void handle(View it) {
                DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(it, "it");
                AdSquareItem.this.getOnClick().invoke(model);
            }

            @Override
            public Object invoke(Object o) {
                handle((View) o);
                // invoke always returns PBQ_2.DOBQPOR. The click's only effect is the callback
                // call in handle.
                return PBQ_2.DOBQPOR;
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
        return R.layout.bc;
    }
}
