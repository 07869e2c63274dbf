package app.draw.item;

import StringTable.main.common.ViewExtensions;
import StringTable.main.common.adapter.ItemBinder;
import StringTable.main.common.adapter.ItemViewHolder;
import StringTable.main.model.ErrorFullEntity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.wallpaperaccts.R;

/**
 * Binder for a full error row with an image, a message and a click that carries no data.
 */
public final class ErrorItem extends ItemBinder<ErrorFullEntity> {
    public final DBBDPRPR.RORQ.OQOROBBB.DOBQPOR<DBBDPRPR.PBQ_2> onClick;

    public ErrorItem(DBBDPRPR.RORQ.OQOROBBB.DOBQPOR<DBBDPRPR.PBQ_2> onClick) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(onClick, "onClick");
        this.onClick = onClick;
    }

    public final DBBDPRPR.RORQ.OQOROBBB.DOBQPOR<DBBDPRPR.PBQ_2> getOnClick() {
        return this.onClick;
    }

    @Override // StringTable.main.common.adapter.ItemBinder
    public void bind(final ErrorFullEntity errorFullEntity, ItemViewHolder itemViewHolder) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(errorFullEntity, "model");
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(itemViewHolder, "viewHolder");
        final View view = itemViewHolder.itemView;
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.CYVOVIA(view, "viewHolder.itemView");
        // ClickAction wraps the click as a one-argument handler for setSafeClick and drops the
        // View.
        final class ClickAction extends DBBDPRPR.RORQ.PDBPBQBB.BBRQQBODB_2 implements DBBDPRPR.RORQ.OQOROBBB.QOPROPBQ_2 {
            public ClickAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                handleClick((View) o);
                return DBBDPRPR.PBQ_2.DOBQPOR;
            }

            public final void handleClick(View it) {
                DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(it, "it");
                // The handler takes no argument, so every error row triggers the same action
                // whatever entity was bound.
                ErrorItem.this.getOnClick().invoke();
            }
        }
        ViewExtensions.INSTANCE.setSafeClick(view, new ClickAction());
        ((ImageView) view.findViewById(R.id.ik)).setImageResource(errorFullEntity.getErrorImage());
        ((TextView) view.findViewById(R.id.in)).setText(view.getResources().getString(errorFullEntity.getErrorText()));
    }

    @Override // StringTable.main.common.adapter.ItemBinder
    public int getLayoutId() {
        return R.layout.bi;
    }
}
