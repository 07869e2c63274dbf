/*
 * Wraps the activity's refresh as a no-argument Kotlin function for the full-screen error row's
 * binder; invoking it routes through doRefresh on the receiver and yields Unit.
 */
package welnotia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ClassifyListActivity$RefreshRef extends FunctionReferenceImpl implements Function0 {
   public ClassifyListActivity$RefreshRef(Object receiver) {
      super(0, receiver, ClassifyListActivity.class, "refresh", "refresh()V", 0);
   }

   public final void callRefresh() {
      ClassifyListActivity.doRefresh((ClassifyListActivity)this.receiver);
   }

   @Override
   public Object invoke() {
      this.callRefresh();
      return Unit.INSTANCE;
   }
}
