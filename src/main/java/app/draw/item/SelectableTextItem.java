/*
 * Binds an EmojiCategory to a single text view. It shows the title, mirrors the selected flag in
 * the view's selected state, and reports taps on that text to the stored callback.
 */
package app.draw.item;

import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import app.main.entity.EmojiCategory;

import android.view.View;
import android.widget.TextView;

import com.tortevia.wallpaperaccts.R;

public final class SelectableTextItem extends ItemBinder<EmojiCategory> {
    public final kotlin.jvm.functions.Function1<EmojiCategory, kotlin.Unit> onClick;

    public SelectableTextItem(kotlin.jvm.functions.Function1<? super EmojiCategory, kotlin.Unit> onClick) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.onClick = (kotlin.jvm.functions.Function1<EmojiCategory, kotlin.Unit>) onClick;
    }

    @Override
    public void bind(final EmojiCategory model, ItemViewHolder viewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        TextView textView = (TextView) viewHolder.itemView.findViewById(R.id.i4);
        textView.setText(model.getTitle());
        // Selection is only displayed here; the tap below does not change it, so the row's look
        // changes only after the model is updated and the row is bound again.
        textView.setSelected(model.getSelected());
        // The listener is on the text view rather than the row, so only taps on the text reach the
        // callback.
        textView.setOnClickListener(view -> SelectableTextItem.bind$lambda$0(this, model, view));
    }

    public static final void bind$lambda$0(SelectableTextItem this$0, EmojiCategory model, View view) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "$model");
        this$0.onClick.invoke(model);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bf;
    }
}
