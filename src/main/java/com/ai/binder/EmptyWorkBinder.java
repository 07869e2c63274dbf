/*
 * Binds the empty-works row of a list adapter: each bind wires the row's create button to the
 * callback given at construction, and the row's layout comes from getLayoutId.
 */
package com.ai.binder;

import com.ai.model.EmptyWorkItem;
import com.tortevia.wallpaperaccts.R;

import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The "no works yet" row; its button leads to the create screen. */
public final class EmptyWorkBinder extends ItemBinder<EmptyWorkItem> {
    private final Function0<Unit> onCreate;

    public EmptyWorkBinder(Function0<Unit> onCreate) {
        this.onCreate = onCreate;
    }

    @Override
    public void bind(EmptyWorkItem data, ItemViewHolder holder) {
        holder.itemView.findViewById(R.id.mine_empty_create).setOnClickListener(v -> {
            // A null callback leaves the button clickable but doing nothing.
            if (onCreate != null) {
                onCreate.invoke();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_item_work_empty;
    }
}
