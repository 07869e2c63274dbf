/*
 * Supplies layout b6 for an EmptyModel placeholder row. Binding does nothing, so the row shows the
 * layout as inflated and has no click handling.
 */
package app.draw.item;

import app.draw.entity.EmptyModel;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;

import com.tortevia.wallpaperaccts.R;

public final class EmptyItem extends ItemBinder<EmptyModel> {
   @Override
   public int getLayoutId() {
      return R.layout.b6;
   }

   @Override
   public void bind(EmptyModel model, ItemViewHolder viewHolder) {
   }
}
