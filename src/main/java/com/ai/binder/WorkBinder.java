package com.ai.binder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import app.ai.db.entity.WelnoTiaRecord;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shared part of the work cells: shows the result picture (or, while it is drawn, the style
 * cover) and reports a tap on the cell with its record.
 */
abstract class WorkBinder<T> extends ItemBinder<T> {
    private final Function1<WelnoTiaRecord, Unit> onClick;

    WorkBinder(Function1<WelnoTiaRecord, Unit> onClick) {
        this.onClick = onClick;
    }

    abstract WelnoTiaRecord recordOf(T item);

    abstract int imageId();

    @Override
    public void bind(T data, ItemViewHolder holder) {
        final WelnoTiaRecord record = recordOf(data);
        ImageView image = holder.itemView.findViewById(imageId());
        String url = !TextUtils.isEmpty(record.getAiResultUrl()) ? record.getAiResultUrl() : record.getCoverUrl();
        if (TextUtils.isEmpty(url)) {
            url = record.getUserLocalFilePath();
        }
        if (image != null) {
            Glide.with(image).load(url).into(image);
        }
        holder.itemView.setOnClickListener((View v) -> {
            if (onClick != null) {
                onClick.invoke(record);
            }
        });
    }
}
