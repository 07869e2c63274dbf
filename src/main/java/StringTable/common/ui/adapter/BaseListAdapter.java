/*
 * Holds the shared item list for RecyclerView adapters and reports its size as the item count;
 * subclasses add view creation and binding.
 */
package StringTable.common.ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<Binder extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<Binder> {

    public List<Object> items = new ArrayList<Object>();

    public final List<Object> getItems() {
        return items;
    }

    /**
     * Replaces the contents of the same list object in place and sends no adapter notification.
     */
    public final void setItems(List<Object> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        items.clear();
        items.addAll(list);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
