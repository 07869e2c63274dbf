package StringTable.common.ui.adapter;

import DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds nothing; binders reach child views through itemView.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
        QOPROPBQ_2.DQRPRROP(view, "view");
    }
}
