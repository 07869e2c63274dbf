package app.draw.item;

import StringTable.main.common.adapter.ItemBinder;
import StringTable.main.common.adapter.ItemViewHolder;
import StringTable.main.model.ThumbnailModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.wallpaperaccts.R;
import com.bumptech.glide.Glide;

public final class ThumbnailItem extends ItemBinder<ThumbnailModel> {

    public final DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2<ThumbnailModel, DBBDPRPR.PBQ_2> onClick;

    public ThumbnailItem(DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2<? super ThumbnailModel, DBBDPRPR.PBQ_2> onClick) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(onClick, "onClick");
        this.onClick = (DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2<ThumbnailModel, DBBDPRPR.PBQ_2>) onClick;
    }

    @Override
    public void bind(final ThumbnailModel model, ItemViewHolder itemViewHolder) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(model, "model");
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(itemViewHolder, "viewHolder");
        final View view = itemViewHolder.itemView;
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.CYVOVIA(view, "viewHolder.itemView");
        // The listener captures this bind's model. Each rebind of a recycled view replaces the old
        // listener, so a click reports the item currently shown.
        view.setOnClickListener(view2 -> ThumbnailItem.bind$lambda$0(this, model, view2));
        ImageView imageView = (ImageView) view.findViewById(R.id.mc);
        TextView textView = (TextView) view.findViewById(R.id.a2r);
        // Glide ties the request to this ImageView, so a new load into a recycled view replaces
        // that view's earlier request.
        Glide.with(imageView).load(model.getUrl()).into(imageView);
        // The selected state is set on every bind, so a recycled view never keeps the selection of
        // its previous item.
        imageView.setSelected(model.isSelected());
        textView.setText(model.getName());
    }

    public static final void bind$lambda$0(ThumbnailItem this$0, ThumbnailModel model, View view) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(this$0, "this$0");
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(model, "$model");
        this$0.onClick.invoke(model);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ba;
    }
}
