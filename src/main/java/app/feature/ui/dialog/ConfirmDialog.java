/*
 * A two-button confirmation dialog. It inflates one layout, fills in a title, body text and two
 * button labels, and sends each button click to the callback the caller supplied, passing the
 * dialog itself. Clicking a button does not close the dialog here; closing is left to the
 * callbacks, which get the instance so they can do it. The int constructor resolves string
 * resources and delegates to the String constructor.
 */
package app.feature.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.tortevia.wallpaperaccts.R;

public final class ConfirmDialog extends Dialog {
   public ConfirmDialog(Context context, String title, String content, String leftText, String rightText, Function1<? super ConfirmDialog, Unit> leftClick, Function1<? super ConfirmDialog, Unit> rightClick) {
      super(context);
      // The view is inflated without a parent, and setContentView then attaches it to the dialog
      // window.
      View view = LayoutInflater.from(context).inflate(R.layout.cj, null);
      this.setContentView(view);
      TextView titleView = (TextView)view.findViewById(R.id.a3c);
      TextView contentView = (TextView)view.findViewById(R.id.fa);
      TextView leftButton = (TextView)view.findViewById(R.id.q1);
      TextView rightButton = (TextView)view.findViewById(R.id.xr);
      titleView.setText(title);
      contentView.setText(content);
      leftButton.setText(leftText);
      rightButton.setText(rightText);
      // The callbacks receive ConfirmDialog.this rather than the clicked view, so the caller can
      // dismiss or inspect the dialog.
      leftButton.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View clicked) {
            leftClick.invoke(ConfirmDialog.this);
         }
      });
      rightButton.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View clicked) {
            rightClick.invoke(ConfirmDialog.this);
         }
      });
   }

   /**
    * Each int must be a valid string resource id; Context.getString throws
    * Resources.NotFoundException for an unknown one.
    */
   public ConfirmDialog(Context context, int title, int content, int leftText, int rightText, Function1<? super ConfirmDialog, Unit> leftClick, Function1<? super ConfirmDialog, Unit> rightClick) {
      this(context, context.getString(title), context.getString(content), context.getString(leftText), context.getString(rightText), leftClick, rightClick);
   }
}
