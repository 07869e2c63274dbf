package com.ai.binder;

import android.widget.ImageView;
import android.widget.TextView;

import app.main.entity.CreatePictureStyleItemEntity;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;

import com.bumptech.glide.Glide;
import com.tortevia.wallpaperaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One style of a create page's style grid: its thumbnail and name; the selected style is marked.
 * A tap hands the style to the page, which moves the selection.
 */
public final class CreatePictureStyleItemBinder extends ItemBinder<CreatePictureStyleItemEntity> {
    private final Function1<CreatePictureStyleItemEntity, Unit> onSelected;

    public CreatePictureStyleItemBinder(Function1<CreatePictureStyleItemEntity, Unit> onSelected) {
        this.onSelected = onSelected;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_create_style;
    }

    @Override
    public void bind(CreatePictureStyleItemEntity item, ItemViewHolder holder) {
        ImageView image = holder.itemView.findViewById(R.id.create_style_image);
        TextView name = holder.itemView.findViewById(R.id.create_style_name);
        name.setText(item.name);
        Glide.with(image).load(item.url).into(image);
        holder.itemView.setSelected(item.isSelected());
        holder.itemView.setOnClickListener(v -> onSelected.invoke(item));
    }
}
