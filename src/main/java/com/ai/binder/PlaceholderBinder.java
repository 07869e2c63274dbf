/*
 * Binds the blank spacer row to its own layout and, when the row sits in a staggered grid, marks
 * it full-span so it crosses every column.
 */
package com.ai.binder;

import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ai.model.PlaceholderItem;
import com.tortevia.wallpaperaccts.R;

import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;

/** Blank spacer row; in the works grid it spans all columns. */
public final class PlaceholderBinder extends ItemBinder<PlaceholderItem> {
    @Override
    public void bind(PlaceholderItem data, ItemViewHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Other layout managers give other params, and the row is then left as it is.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_item_placeholder;
    }
}
