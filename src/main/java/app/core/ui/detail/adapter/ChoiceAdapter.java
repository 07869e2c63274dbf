/*
 * Shows a fixed list of two selectable options, each with a title, text color and icon, and tracks
 * which one is selected. onCreateViewHolder gives each ChoiceViewHolder a callback. A click stores
 * the holder's last bound position in selectedIndex and calls notifyDataSetChanged, so
 * onBindViewHolder runs again for every row and marks only the row at selectedIndex as selected.
 * getSelectedItem reads the same index, so it returns the last clicked entry, or the first entry
 * before any click.
 */
package app.core.ui.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.app.CameraApp;
import com.tortevia.wallpaperaccts.R;

import java.util.ArrayList;

import strings.codec.table.StringTable;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ChoiceAdapter extends RecyclerView.Adapter<ChoiceViewHolder> {
   /**
    * Starts at the int default 0, so position 0 counts as selected until a click changes it.
    */
   public int selectedIndex;
   public ArrayList<ChoiceAdapter.ChoiceItem> items;

   /**
    * Does no bounds check; with two items, any index outside 0..1 makes getSelectedItem throw
    * IndexOutOfBoundsException.
    */
   public static final void setSelectedIndex(ChoiceAdapter adapter, int index) {
      adapter.selectedIndex = index;
   }

   public ChoiceAdapter() {
      // The titles are read once, here, so each item keeps the strings that were current when the
      // adapter was built.
      String firstTitle = CameraApp.Companion.getContext().getString(R.string.choice_first);
      String secondTitle = CameraApp.Companion.getContext().getString(R.string.choice_second);
      // The array order fixes the positions: the first title is position 0 and the second is
      // position 1, and selectedIndex refers to these.
      this.items = CollectionsKt.arrayListOf(new ChoiceAdapter.ChoiceItem[]{new ChoiceAdapter.ChoiceItem(43, firstTitle, R.color.choice_first_text, R.drawable.ic_choice_first), new ChoiceAdapter.ChoiceItem(52, secondTitle, R.color.choice_second_text, R.drawable.ic_choice_second)});
   }

   public final ChoiceAdapter.ChoiceItem getSelectedItem() {
      // Uses selectedIndex directly as a list position.
      Object item = this.items.get(this.selectedIndex);
      return (ChoiceAdapter.ChoiceItem)item;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      boolean attachToRoot = false;
      // Passing the parent with attachToRoot false gives the row its layout params but leaves
      // attaching to the RecyclerView.
      View view = inflater.inflate(R.layout.item_choice, parent, attachToRoot);
      // A click selects the clicked item and redraws the whole list.
      Function1<Integer, Unit> onItemClick = (index) -> {
         setSelectedIndex(this, index);
         // The whole list is redrawn so that the row that was selected before loses its state as
         // well as the clicked row gaining it.
         this.notifyDataSetChanged();
         return Unit.INSTANCE;
      };
      return new ChoiceViewHolder(view, onItemClick);
   }

   @Override
   public void onBindViewHolder(ChoiceViewHolder holder, int position) {
      Object item = this.items.get(position);
      // The position is passed so that the holder can report it back on a click.
      holder.bind((ChoiceAdapter.ChoiceItem)item, this.selectedIndex == position, position);
   }

   /**
    * Immutable value holder whose equals and hashCode both cover all four fields, so items with
    * equal fields compare equal.
    */
   public static final class ChoiceItem {
      public final int type;
      public final String title;
      public final int colorRes;
      public final int iconRes;

      public final int getColorRes() {
         return this.colorRes;
      }

      public ChoiceItem(int type, String title, @ColorRes int colorRes, @DrawableRes int iconRes) {
         super();
         this.type = type;
         this.title = title;
         this.colorRes = colorRes;
         this.iconRes = iconRes;
      }

      public final String getTitle() {
         return this.title;
      }

      public final int getIconRes() {
         return this.iconRes;
      }

      @Override
      public String toString() {
         return StringTable.decode("") + this.type + StringTable.decode("") + this.title + StringTable.decode("") + this.colorRes + StringTable.decode("") + this.iconRes + ")";
      }

      @Override
      public int hashCode() {
         // Folds the fields in declaration order with multiplier 31, matching the fields that
         // equals compares.
         return ((this.type * 31 + this.title.hashCode()) * 31 + this.colorRes) * 31 + this.iconRes;
      }

      @Override
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof ChoiceAdapter.ChoiceItem)) {
            return false;
         } else {
            ChoiceAdapter.ChoiceItem item = (ChoiceAdapter.ChoiceItem)other;
            if (this.type != item.type) {
               return false;
            } else if (!Intrinsics.areEqual(this.title, item.title)) {
               return false;
            } else if (this.colorRes != item.colorRes) {
               return false;
            } else {
               return this.iconRes == item.iconRes;
            }
         }
      }

      public final int getType() {
         return this.type;
      }
   }
}
