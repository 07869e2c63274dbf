package app.draw.item;

import StringTable.main.common.adapter.ItemBinder;
import StringTable.main.common.adapter.ItemViewHolder;
import StringTable.main.model.CheckableModel;

import android.view.View;

import com.tortevia.wallpaperaccts.R;

public final class CheckableItem extends ItemBinder<CheckableModel> {
    public final DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2<CheckableModel, DBBDPRPR.PBQ_2> onClick;

    public CheckableItem(DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2<? super CheckableModel, DBBDPRPR.PBQ_2> onClick) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(onClick, "onClick");
        this.onClick = (DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2<CheckableModel, DBBDPRPR.PBQ_2>) onClick;
    }

    @Override
    public void bind(final CheckableModel model, ItemViewHolder viewHolder) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(model, "model");
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(viewHolder, "viewHolder");
        // 0 = VISIBLE, 4 = INVISIBLE
        viewHolder.itemView.findViewById(R.id.mc).setVisibility(model.isChecked() ? 0 : 4);
        // The listener is rebuilt on each bind, so a recycled row reports the model it shows now.
        viewHolder.itemView.setOnClickListener(view -> CheckableItem.bind$lambda$0(this, model, view));
    }

    public static final void bind$lambda$0(CheckableItem this$0, CheckableModel model, View view) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(this$0, "this$0");
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(model, "$model");
        this$0.onClick.invoke(model);
    }

    @Override
    public int getLayoutId() {
        return R.layout.be;
    }
}
