package app.draw.item;

import StringTable.main.common.ViewExtensions;
import StringTable.main.common.adapter.ItemBinder;
import StringTable.main.common.adapter.ItemViewHolder;
import StringTable.main.entity.CoupletInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.wallpaperaccts.R;

public final class IconIndexItem extends ItemBinder<CoupletInfo> {
    public final DBBDPRPR.RORQ.OQOROBBB.PDRQ_2<Integer, CoupletInfo, DBBDPRPR.PBQ_2> onClick;

    public IconIndexItem(DBBDPRPR.RORQ.OQOROBBB.PDRQ_2<? super Integer, ? super CoupletInfo, DBBDPRPR.PBQ_2> onClick) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(onClick, "onClick");
        this.onClick = (DBBDPRPR.RORQ.OQOROBBB.PDRQ_2<Integer, CoupletInfo, DBBDPRPR.PBQ_2>) onClick;
    }

    public final DBBDPRPR.RORQ.OQOROBBB.PDRQ_2<Integer, CoupletInfo, DBBDPRPR.PBQ_2> getOnClick() {
        return this.onClick;
    }

    @Override // StringTable.main.common.adapter.ItemBinder
    public void bind(final CoupletInfo model, final ItemViewHolder viewHolder) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(model, "model");
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(viewHolder, "viewHolder");
        // ClickAction wraps the click as a one-argument handler for setSafeClick. super(1) matches
        // the single View argument that invoke takes.
        final class ClickAction extends DBBDPRPR.RORQ.PDBPBQBB.BBRQQBODB_2 implements DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2 {
            public ClickAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                handleClick((View) o);
                // Returns DBBDPRPR.PBQ_2.DOBQPOR to fit the PBQ_2 result type of the handler.
                return DBBDPRPR.PBQ_2.DOBQPOR;
            }

            public final void handleClick(View it) {
                DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(it, "it");
                // The layout position is read at click time, not bind time, so the reported index
                // follows the current layout after items move.
                IconIndexItem.this.getOnClick().invoke(Integer.valueOf(viewHolder.getLayoutPosition()), model);
            }
        }
        ViewExtensions.INSTANCE.setSafeClick(viewHolder.itemView, new ClickAction());
        // The icon id comes from com.kwad.sdk's R class, not the app's, so the layout must contain
        // a view with that id.
        ImageView imageView = (ImageView) viewHolder.itemView.findViewById(com.kwad.sdk.R.id.icon);
        TextView textView = (TextView) viewHolder.itemView.findViewById(R.id.sy);
        // getIndex is used as a drawable resource id, so it must hold a valid one.
        imageView.setImageResource(model.getIndex());
        textView.setText(model.getContent());
    }

    @Override // StringTable.main.common.adapter.ItemBinder
    public int getLayoutId() {
        return R.layout.bp;
    }
}
