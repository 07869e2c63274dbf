/*
 * Finishes at once in onCreate, right after the base setup, and reports layout id 0.
 */
package welnotia;

import app.common.base.BaseActivity;

import android.os.Bundle;

public class ExitActivity extends BaseActivity {
   @Override
   public int getLayoutId() {
      return 0;
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.finish();
   }
}
