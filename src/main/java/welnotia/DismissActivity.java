/*
 * Screen with a single close control whose job is to report RESULT_OK to the caller and finish.
 * onCreate lets the base class set up, then wires the close view through the safe-click helper.
 * Callers launch it with Companion.startActivityForResult and match the result by their own
 * request code.
 */
package welnotia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.base.toolbar.BaseToolbarActivity;
import StringTable.core.common.ViewExtensions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tortevia.wallpaperaccts.R;

import java.util.LinkedHashMap;

public final class DismissActivity extends BaseToolbarActivity {
   public static final DismissActivity.Companion Companion = new DismissActivity.Companion((DefaultConstructorMarker)null);

   public DismissActivity() {
      new LinkedHashMap<>();
   }

   /**
    * The listener is an inner class so it can reach the activity to set the result before
    * finishing it.
    */
   public final void setupCloseButton() {
      // Closing reports RESULT_OK to the caller
      final class CloseClickListener extends Lambda implements Function1 {
         public CloseClickListener() {
            super(1);
         }

         public final void onClose(View it) {
            DismissActivity.this.setResult(RESULT_OK);
            DismissActivity.this.finish();
         }

         @Override
         public Object invoke(Object view) {
            this.onClose((View)view);
            return Unit.INSTANCE;
         }
      }
      ViewExtensions.INSTANCE.setSafeClick(this.findViewById(R.id.iv_close), new CloseClickListener());
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_dismiss;
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setupCloseButton();
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }

      /**
       * No extras are sent; the result comes back to context under the given requestCode.
       */
      public final void startActivityForResult(Activity context, int requestCode) {
         Intrinsics.checkNotNullParameter(context, "context");
         Intent intent = new Intent(context, DismissActivity.class);
         context.startActivityForResult(intent, requestCode);
      }
   }
}
