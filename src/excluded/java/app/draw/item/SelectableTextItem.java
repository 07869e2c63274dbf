package app.draw.item;

import StringTable.main.common.adapter.ItemBinder;
import StringTable.main.common.adapter.ItemViewHolder;
import StringTable.main.model.EmojiCategory;

import android.view.View;
import android.widget.TextView;

import com.tortevia.wallpaperaccts.R;

public final class SelectableTextItem extends ItemBinder<EmojiCategory> {
    public final DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2<EmojiCategory, DBBDPRPR.PBQ_2> onClick;

    public SelectableTextItem(DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2<? super EmojiCategory, DBBDPRPR.PBQ_2> onClick) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(onClick, "onClick");
        this.onClick = (DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2<EmojiCategory, DBBDPRPR.PBQ_2>) onClick;
    }

    @Override
    public void bind(final EmojiCategory model, ItemViewHolder viewHolder) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(model, "model");
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(viewHolder, "viewHolder");
        TextView textView = (TextView) viewHolder.itemView.findViewById(R.id.i4);
        textView.setText(model.getTitle());
        // Selection comes from the model on every bind. A recycled view drops its previous
        // highlight, and a change to the highlight shows only after a rebind.
        textView.setSelected(model.getSelected());
        // The listener sits on the TextView, not on itemView, and captures this bind's category,
        // so a recycled view reports the category it shows now.
        textView.setOnClickListener(view -> SelectableTextItem.bind$lambda$0(this, model, view));
    }

    public static final void bind$lambda$0(SelectableTextItem this$0, EmojiCategory model, View view) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(this$0, "this$0");
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(model, "$model");
        this$0.onClick.invoke(model);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bf;
    }
}
