/*
 * Shows a mixed list by routing each item to an ItemBinder chosen by its runtime class.
 * getItemViewType asks that binder for a view type, onCreateViewHolder inflates the value as a
 * layout resource, and onBindViewHolder looks the binder up again to fill the holder. Binders must
 * be registered in the shared binders map before their items are shown, or getItemViewType throws.
 * setData2 diffs the new list against the current items, dispatches the changes, then copies the
 * new contents into the same list.
 */
package StringTable.common.ui.adapter;

import kotlin.jvm.internal.Intrinsics;

import app.data.model.Annotation2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MultiTypeAdapter extends BaseListAdapter<ItemViewHolder> {

    /**
     * The diff runs on the calling thread, and the old side of the callback is the live item list
     * itself, not a copy.
     */
    public final void setData2(final List<? extends Object> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            private final List<Object> newList = (List<Object>) list;
            private final List<Object> oldList = getItems();

            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Items match only by reference, so an equal but separate object counts as a
                // removal plus an insertion. For example, old [a] and new [b] with a.equals(b)
                // gives one remove and one insert, not a change.
                return oldList.get(oldItemPosition) == newList.get(newItemPosition);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                 // DiffUtil calls this only for pairs that passed the identity check above.
                 return  Intrinsics.areEqual(oldList.get(oldItemPosition), newList.get(newItemPosition));
            }

            // 读取新旧条目后返回默认的变更负载
            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                final Object newItem = newList.get(newItemPosition);
                final Object oldItem = oldList.get(oldItemPosition);
                return super.getChangePayload(oldItemPosition, newItemPosition);
            }
        });
        // Changes are dispatched first, then the backing list is refilled in place, so
        // getItemCount keeps reading the same list object.
        result.dispatchUpdatesTo(this);
        getItems().clear();
        getItems().addAll(list);
    }


    // viewType 即绑定器给出的布局 id
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing parent lets the layout params come from it, and attachToRoot is false because
        // RecyclerView attaches the view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…(viewType, parent, false)");
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final Object item = getItems().get(position);
        final ItemBinder<Object> binder = findBinder(item);
        // Unbound items are skipped here, but getItemViewType throws for them before binding is
        // reached.
        if (binder != null) {
            binder.bind(item, holder);
        }
    }

    /**
     * Keyed by exact class and kept in registration order; registering a class again replaces its
     * earlier binder.
     */
    public final Map<Class<?>, ItemBinder> binders = new LinkedHashMap();

    /**
     * 注册绑定器
     *
     * @param clazz 数据对应的 class
     * @param binder 数据绑定器
     */
    public final <Binder extends ItemBinder<?>> void registerBinder(Class<?> clazz, Binder binder) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(binder, "binder");
        binders.put(clazz,  binder);
    }

    public final ItemBinder<Object> findBinder(Object item) {
        // Lookup uses the exact runtime class, so a subclass of a registered class finds nothing.
        // Only Annotation2 subtypes get the fallback below.
        ItemBinder<Object> binder = (ItemBinder<Object>) binders.get(item.getClass());
        // 未注册具体类型时，回退到 Annotation2 的绑定器
        if (binder == null && item instanceof Annotation2) {
            binder = (ItemBinder<Object>) binders.get(Annotation2.class);
        }
        return binder;
    }

    @Override
    public int getItemViewType(int position) {
        final Object item = getItems().get(position);
        final ItemBinder<Object> binder = findBinder(item);
        // A missing binder yields null, which becomes the exception below naming the item.
        final Integer viewType = binder != null ? binder.getViewType(item) : null;
        if (viewType == null) {
            throw new NullPointerException("未发现 " + item + " 绑定的 Binder");
        } else {
            return viewType;
        }
    }
}
