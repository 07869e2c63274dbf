/*
 * Concrete thumbnail row for MinePictureSquareEntity, using layout bn. bind takes the entity's
 * WelnoTiaRecord and hands it to BaseThumbItem.bindRecord, which does all the view work.
 */
package app.draw.item;

import app.main.entity.MinePictureSquareEntity;
import app.ai.db.entity.WelnoTiaRecord;
import StringTable.common.ui.adapter.ItemViewHolder;

import com.tortevia.wallpaperaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ThumbItem extends BaseThumbItem<MinePictureSquareEntity> {
   public final Function1<WelnoTiaRecord, Unit> onClick;

   public ThumbItem(Function1<? super WelnoTiaRecord, Unit> onClick) {
      super(onClick);
      // The base constructor does not keep the callback, so it is stored here and returned by
      // getOnClick for the base class's tap handler.
      this.onClick = (Function1<WelnoTiaRecord, Unit>)onClick;
   }

   @Override
   public Function1<WelnoTiaRecord, Unit> getOnClick() {
      return this.onClick;
   }

   @Override
   public int getLayoutId() {
      return R.layout.bn;
   }

   @Override
   public void bind(MinePictureSquareEntity model, ItemViewHolder viewHolder) {
      WelnoTiaRecord record = model.record();
      bindRecord(record, viewHolder);
   }
}
