package com.ai.binder;

import android.widget.TextView;

import app.main.entity.CreatePictureScaleItemEntity;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;

import com.tortevia.wallpaperaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One picture scale (square, vertical, landscape) of a create page; the selected one is marked.
 * A tap hands the scale to the page, which moves the selection.
 */
public final class CreatePictureScaleItemBinder extends ItemBinder<CreatePictureScaleItemEntity> {
    private final Function1<CreatePictureScaleItemEntity, Unit> onSelected;

    public CreatePictureScaleItemBinder(Function1<CreatePictureScaleItemEntity, Unit> onSelected) {
        this.onSelected = onSelected;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_create_scale;
    }

    @Override
    public void bind(CreatePictureScaleItemEntity item, ItemViewHolder holder) {
        TextView name = holder.itemView.findViewById(R.id.create_scale_name);
        name.setText(item.name);
        holder.itemView.setSelected(item.isSelected());
        holder.itemView.setOnClickListener(v -> onSelected.invoke(item));
    }
}
