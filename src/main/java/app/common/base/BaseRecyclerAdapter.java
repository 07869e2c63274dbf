/*
 * Gives RecyclerView adapters a generic base that owns the item list and leaves holder creation
 * and binding to subclasses through createItemViewHolder and bindItem. Each bind installs click
 * and long-click listeners on the row. These listeners use the RecyclerView stored in
 * onAttachedToRecyclerView to find the view's current adapter position, then call the optional
 * Kotlin function listeners. setItems replaces the whole list and refreshes every row.
 */
package app.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import StringTable.common.util.Throttle;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ItemViewHolder> {

    public LayoutInflater layoutInflater;
    public RecyclerView recyclerView;
    public final ArrayList<T> items = new ArrayList<>();

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Caches the first inflater built, and later calls reuse it whatever context they pass.
     */
    public final LayoutInflater getLayoutInflater(Context context) {
        LayoutInflater inflater = layoutInflater;
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
            layoutInflater = inflater;
        }
        return inflater;
    }

    public final ArrayList<T> getItems() {
        return items;
    }

    /**
     * Copies the data into the adapter's own list, so an empty list leaves the adapter with no
     * rows.
     */
    public void setItems(@NonNull List<? extends T> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public abstract void bindItem(@NonNull BaseRecyclerAdapter.ItemViewHolder holder, int position);

    /**
     * Out-of-range positions such as -1 or items.size() give null instead of throwing.
     */
    public T getData(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public abstract ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        View itemView = holder.itemView;
        // Listeners are reinstalled on every bind. The position is read at click time, so it
        // reflects moves made since binding, and it can be RecyclerView.NO_POSITION (-1).
        itemView.setOnClickListener(v -> {
            // ignore clicks rejected by the click guard
            if (!Throttle.checkDefaultInterval()) {
                return;
            }

            // Clicks before attachment are ignored, because there is no RecyclerView to map the
            // view to a position.
            RecyclerView rv = recyclerView;
            if (rv == null) {
                return;
            }

            Function2<? super View, ? super Integer, Unit> listener = onItemClickListener;
            if (listener != null) {
                listener.invoke(v, rv.getChildAdapterPosition(v));
            }
        });

        itemView.setOnLongClickListener(v -> {
            RecyclerView rv = recyclerView;
            if (rv == null) return false;

            Boolean result = null;
            Function2<? super View, ? super Integer, Boolean> listener = onItemLongClickListener;
            if (listener != null) {
                result = listener.invoke(v, rv.getChildAdapterPosition(v));
            }
            // A missing listener or a null result counts as not consumed.
            return result != null ? result : false;
        });

        bindItem(holder, position);
    }

    public Function2<? super View, ? super Integer, Unit> onItemClickListener;

    public final void setOnItemClickListener(Function2<? super View, ? super Integer, Unit> listener) {
        this.onItemClickListener = listener;
    }

    public Function2<? super View, ? super Integer, Boolean> onItemLongClickListener;
}
