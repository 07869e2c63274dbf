/*
 * Binds one model object onto an ItemViewHolder; by default the view type is the layout id, which
 * MultiTypeAdapter then inflates.
 */
package StringTable.common.ui.adapter;

public abstract class ItemBinder<Model> {
    public abstract void bind(Model data, ItemViewHolder itemViewHolder);

    public abstract int getLayoutId();

    public int getViewType(Model data){
        return getLayoutId();
    }
}
