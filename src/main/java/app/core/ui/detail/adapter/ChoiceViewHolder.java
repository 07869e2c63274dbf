/*
 * Holds the icon, label and container views of one choice row and sends clicks on the container to
 * the adapter's callback. The constructor sets the listener once. bind runs on every rebind and
 * records the current position, so a click reports the position last bound rather than the one at
 * creation. bind also applies the selected state, title, text color and icon.
 */
package app.core.ui.detail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.wallpaperaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChoiceViewHolder extends RecyclerView.ViewHolder {
   public final ImageView icon;
   public final TextView label;
   public final LinearLayout container;
   /**
    * Updated only by bind; the click handler reads it when the row is clicked.
    */
   public int position;

   public ChoiceViewHolder(View itemView, Function1<? super Integer, Unit> clickListener) {
      super(itemView);
      this.icon = (ImageView)itemView.findViewById(R.id.iv_icon);
      this.label = (TextView)itemView.findViewById(R.id.tv_type);
      this.container = (LinearLayout)itemView.findViewById(R.id.ll_choice);
      LinearLayout layout = this.container;
      if (layout != null) {
         // The listener exists only if the layout has the container view; otherwise this row never
         // reports clicks.
         layout.setOnClickListener((v) -> {
            handleClick(clickListener, this, v);
         });
      }

   }

   // Reports the position of the bound item to the click listener.
   public static final void handleClick(Function1 clickListener, ChoiceViewHolder holder, View view) {
      clickListener.invoke(holder.position);
   }

   public final void bind(ChoiceAdapter.ChoiceItem data, boolean selected, int position) {
      this.position = position;
      LinearLayout layout = this.container;
      if (layout != null) {
         layout.setSelected(selected);
      }

      TextView textView = this.label;
      if (textView != null) {
         textView.setText((CharSequence)data.getTitle());
      }

      this.icon.setSelected(selected);
      // Loads a color state list rather than a single color, so the text color can change with the
      // view's state.
      this.label.setTextColor(ContextCompat.getColorStateList(this.container.getContext(), data.getColorRes()));
      this.icon.setImageResource(data.getIconRes());
   }
}
