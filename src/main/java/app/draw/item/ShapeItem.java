/*
 * Binds one aspect-ratio choice as a row. Of three icon views, only the one matching the model's
 * scale is shown and given the model's selected state. The label shows the model's name, and a tap
 * on the row passes the model to the callback.
 */
package app.draw.item;

import app.main.entity.CreatePictureScaleItemEntity;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.wallpaperaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShapeItem extends ItemBinder<CreatePictureScaleItemEntity> {
   public final Function1<CreatePictureScaleItemEntity, Unit> onClick;

   public ShapeItem(Function1<? super CreatePictureScaleItemEntity, Unit> onClick) {
      super();
      // The cast narrows the contravariant parameter type so the field can be invoked with the
      // entity.
      this.onClick = (Function1<CreatePictureScaleItemEntity, Unit>)onClick;
   }

   @Override
   public int getLayoutId() {
      return R.layout.b_;
   }

   @Override
   public void bind(final CreatePictureScaleItemEntity model, ItemViewHolder viewHolder) {
      View itemView = viewHolder.itemView;
      itemView.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View it) {
            ShapeItem.this.onClick.invoke(model);
         }
      });
      ImageView sq = itemView.findViewById(R.id.md);
      ImageView v1 = itemView.findViewById(R.id.me);
      ImageView l1 = itemView.findViewById(R.id.mf);
      // Every bind resets all three icons because rows are recycled. The square icon uses
      // INVISIBLE, so it keeps its layout space, while the vertical and landscape icons use GONE
      // and take none.
      sq.setVisibility(View.INVISIBLE);
      v1.setVisibility(View.GONE);
      l1.setVisibility(View.GONE);
      TextView labelView = itemView.findViewById(R.id.a2r);
      // There is no default case, so a scale outside these three leaves all icons hidden. For
      // example, scale VERTICAL with isSelected true shows only v1, in its selected drawable
      // state.
      switch(model.getScale()) {
      case SQUARE:
         sq.setVisibility(View.VISIBLE);
         sq.setSelected(model.isSelected());
         break;
      case VERTICAL:
         v1.setVisibility(View.VISIBLE);
         v1.setSelected(model.isSelected());
         break;
      case LANDSCAPE:
         l1.setVisibility(View.VISIBLE);
         l1.setSelected(model.isSelected());
      }

      // The label is set after the switch, so it is updated for every scale.
      labelView.setText(model.getName());
   }
}
