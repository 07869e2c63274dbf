/*
 * Fills one order row. It shows labelled lines for the pay, start and end times, a type chosen by
 * channel id, the price and the order id, plus a badge that appears for one status value only.
 * Each line is a localized label from the application context with the value appended. Each view
 * is null-checked, so a layout without a view skips that line. Only the action view is clickable,
 * and its listener reports the position stored by the latest bind.
 */
package app.core.ui.detail.adapter;

import android.view.View;
import android.widget.TextView;

import com.ai.app.CameraApp;
import com.tortevia.wallpaperaccts.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.common.base.BaseRecyclerAdapter;
import strings.codec.table.StringTable;
import com.brilaria.lazyprofit.bean.VipOrder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class InfoViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
   public final TextView nameView;
   public final TextView sizeView;
   public final TextView createdView;
   public final TextView modifiedView;
   public final TextView lastUsedView;
   public final TextView resolutionView;
   public final TextView actionView;
   public final TextView cameraView;
   public final TextView badgeView;
   /**
    * Set by bind and read by handleClick, so clicks follow recycling.
    */
   public int position;

   public InfoViewHolder(View itemView, Function1<? super Integer, Unit> clickListener) {
      super(itemView);
      this.nameView = (TextView)itemView.findViewById(R.id.tv_name);
      this.sizeView = (TextView)itemView.findViewById(R.id.tv_size);
      this.createdView = (TextView)itemView.findViewById(R.id.tv_created);
      this.modifiedView = (TextView)itemView.findViewById(R.id.tv_type);
      this.lastUsedView = (TextView)itemView.findViewById(R.id.tv_last_used);
      this.resolutionView = (TextView)itemView.findViewById(R.id.tv_resolution);
      this.actionView = (TextView)itemView.findViewById(R.id.tv_action);
      this.cameraView = (TextView)itemView.findViewById(R.id.tv_camera);
      this.badgeView = (TextView)itemView.findViewById(R.id.tv_badge);
      // Only the action view gets a listener; taps elsewhere on the row report nothing.
      TextView action = this.actionView;
      if (action != null) {
         action.setOnClickListener((v) -> {
            handleClick(clickListener, this, v);
         });
      }

   }

   // Reports the position of the bound item to the click listener.
   public static final void handleClick(Function1 clickListener, InfoViewHolder holder, View view) {
      clickListener.invoke(holder.position);
   }

   public final String formatDate(long time) {
      // Builds a new formatter on each call from the pattern in the string table, using the
      // default locale and time zone.
      SimpleDateFormat sdf = new SimpleDateFormat(StringTable.decode(""));
      // The argument is read as milliseconds since the epoch, as Date(long) requires.
      String formatted = sdf.format(new Date(time));
      return formatted;
   }

   public final void bind(VipOrder data, int position) {
      this.position = position;
      TextView nameText = this.nameView;
      if (nameText != null) {
         nameText.setText((CharSequence)data.getGoodsName());
      }

      String sizeLabel = CameraApp.Companion.getContext().getString(R.string.label_size);
      // stringPlus joins the two values through String.valueOf, so a null value appears as the
      // text "null" instead of throwing.
      String sizeText = Intrinsics.stringPlus(sizeLabel, this.formatDate(data.getPayTime()));
      TextView sizeTextView = this.sizeView;
      if (sizeTextView != null) {
         sizeTextView.setText((CharSequence)sizeText);
      }

      String createdLabel = CameraApp.Companion.getContext().getString(R.string.label_created);
      // The start time follows the created label.
      String createdText = Intrinsics.stringPlus(createdLabel, this.formatDate(data.getStartTime()));
      TextView createdTextView = this.createdView;
      if (createdTextView != null) {
         createdTextView.setText((CharSequence)createdText);
      }

      String lastUsedLabel = CameraApp.Companion.getContext().getString(R.string.label_last_used);
      // The end time follows the last-used label.
      String lastUsedText = Intrinsics.stringPlus(lastUsedLabel, this.formatDate(data.getEndTime()));
      TextView lastUsedTextView = this.lastUsedView;
      if (lastUsedTextView != null) {
         lastUsedTextView.setText((CharSequence)lastUsedText);
      }

      String typeName;
      // Compares a fixed string from the table with the channel id; any other id, including null,
      // gets the second choice title.
      if (Intrinsics.areEqual(StringTable.decode(""), data.getChannelId())) {
         typeName = CameraApp.Companion.getContext().getString(R.string.choice_first);
      } else {
         typeName = CameraApp.Companion.getContext().getString(R.string.choice_second);
      }

      // The type line is shown in the view bound to tv_type.
      String typeText = CameraApp.Companion.getContext().getString(R.string.label_type) + "" + typeName;
      TextView typeTextView = this.modifiedView;
      if (typeTextView != null) {
         typeTextView.setText((CharSequence)typeText);
      }

      String resolutionLabel = CameraApp.Companion.getContext().getString(R.string.label_resolution);
      // The price follows the resolution label.
      String resolutionText = Intrinsics.stringPlus(resolutionLabel, data.getPrice());
      TextView resolutionTextView = this.resolutionView;
      if (resolutionTextView != null) {
         resolutionTextView.setText((CharSequence)resolutionText);
      }

      String cameraLabel = CameraApp.Companion.getContext().getString(R.string.label_camera);
      // The order id follows the camera label.
      String cameraText = Intrinsics.stringPlus(cameraLabel, data.getOrderId());
      TextView cameraTextView = this.cameraView;
      if (cameraTextView != null) {
         cameraTextView.setText((CharSequence)cameraText);
      }

      // The badge is only shown for items in state 5.
      if (data.getOrderStatus() == 5) {
         TextView badge = this.badgeView;
         if (badge != null) {
            badge.setVisibility(View.VISIBLE);
         }

         // Reads the field again before setting the text, null-checked like the visibility step.
         badge = this.badgeView;
         if (badge != null) {
            badge.setText((CharSequence)CameraApp.Companion.getContext().getString(R.string.badge_text));
         }
      } else {
         // Hiding is needed because holders are reused: without this branch, a row that showed the
         // badge once would keep it for records in other states.
         TextView badge = this.badgeView;
         if (badge != null) {
            badge.setVisibility(View.GONE);
         }
      }

   }
}
