/*
 * Binds an EmojiBlank row: shows or hides one marker view according to isLoadMore, and sends the
 * bound model to the stored callback when the whole row is tapped.
 */
package app.draw.item;

import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import com.ai.entity.EmojiBlank;

import android.view.View;

import com.tortevia.wallpaperaccts.R;

public final class CheckableItem extends ItemBinder<EmojiBlank> {
    /**
     * Receives the model of the tapped row; it is set once and shared by every row this binder
     * binds.
     */
    public final kotlin.jvm.functions.Function1<EmojiBlank, kotlin.Unit> onClick;

    public CheckableItem(kotlin.jvm.functions.Function1<? super EmojiBlank, kotlin.Unit> onClick) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.onClick = (kotlin.jvm.functions.Function1<EmojiBlank, kotlin.Unit>) onClick;
    }

    @Override
    public void bind(final EmojiBlank model, ItemViewHolder viewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // 0 = VISIBLE, 4 = INVISIBLE
        viewHolder.itemView.findViewById(R.id.mc).setVisibility(model.isLoadMore() ? 0 : 4);
        // Each bind replaces the row's listener, so a recycled view reports the model it was last
        // bound to, not an earlier one.
        viewHolder.itemView.setOnClickListener(view -> CheckableItem.bind$lambda$0(this, model, view));
    }

    public static final void bind$lambda$0(CheckableItem this$0, EmojiBlank model, View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "$model");
        this$0.onClick.invoke(model);
    }

    @Override
    public int getLayoutId() {
        return R.layout.be;
    }
}
