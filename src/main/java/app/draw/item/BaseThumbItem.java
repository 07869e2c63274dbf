/*
 * Renders a generation record as a thumbnail. bindRecord hides three status views, then reveals
 * one and sets a matching background based on the record's result code. Glide loads the result
 * image only for the type-two code. Subclasses choose the model type and layout, extract a
 * WelnoTiaRecord from their model and call bindRecord from bind.
 */
package app.draw.item;

import app.ai.db.entity.WelnoTiaRecord;
import app.ai.db.entity.SortOrder;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import StringTable.core.common.ViewExtensions;

import android.view.View;
import android.widget.ImageView;

import com.tortevia.wallpaperaccts.R;
import com.bumptech.glide.Glide;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shared binding for thumbnails backed by a WelnoTiaRecord. Subclasses supply the tap callback through
 * getOnClick.
 */
public abstract class BaseThumbItem<Model extends Object> extends ItemBinder<Model> {
   /**
    * The callback parameter is not stored here. The tap handler instead calls the abstract
    * getOnClick, so each subclass must keep and return its own callback.
    */
   public BaseThumbItem(Function1<? super WelnoTiaRecord, Unit> onClick) {
      super();
   }

   public abstract Function1<WelnoTiaRecord, Unit> getOnClick();

   public final void bindRecord(final WelnoTiaRecord record, ItemViewHolder viewHolder) {
      ViewExtensions viewExtensions = ViewExtensions.INSTANCE;
      final View itemView = viewHolder.itemView;
      Function1<View, Unit> onClick = it -> {
         // getOnClick is resolved when the row is tapped, not when it is bound.
         BaseThumbItem.this.getOnClick().invoke(record);
         return Unit.INSTANCE;
      };
      viewExtensions.setSafeClick(itemView, onClick);
      ImageView finishView = itemView.findViewById(R.id.mc);
      final View errorView = itemView.findViewById(R.id.qs);
      final View nsfwView = itemView.findViewById(R.id.in);
      // All three views are hidden first because rows are recycled; otherwise a view shown for an
      // earlier record would stay visible. A result code that matches none of the three types
      // leaves all of them hidden and keeps the background the view already had.
      finishView.setVisibility(View.INVISIBLE);
      errorView.setVisibility(View.INVISIBLE);
      nsfwView.setVisibility(View.INVISIBLE);
      // Show only the view that matches the record's status
      int resultCode = record.getResultCode();
      if (resultCode == SortOrder.SORT_TYPE.getTypeThree()) {
         errorView.setVisibility(View.VISIBLE);
         itemView.setBackgroundResource(R.drawable.bs);
      } else if (resultCode == SortOrder.SORT_TYPE.getTypeOne()) { // no NSFW status in this version: 1 = being created
         nsfwView.setVisibility(View.VISIBLE);
         itemView.setBackgroundResource(R.drawable.bt);
      } else if (resultCode == SortOrder.SORT_TYPE.getTypeTwo()) {
         finishView.setVisibility(View.VISIBLE);
         itemView.setBackgroundResource(R.drawable.bu);
         // Glide.with(itemView) ties the image request to the lifecycle of the view.
         Glide.with(itemView).load(record.getAiResultUrl()).into(finishView);
      }
   }
}
