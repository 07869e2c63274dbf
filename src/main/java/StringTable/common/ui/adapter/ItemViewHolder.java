/*
 * Wraps an inflated item view in a concrete RecyclerView holder with no added state; the null
 * check comes after super because the super call must come first.
 */
package StringTable.common.ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }
}
