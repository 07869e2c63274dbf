/*
 * Wraps the activity's reLoad as a no-argument Kotlin function for the count row's binder; invoke
 * calls the static doReLoad on the bound receiver and returns Unit.
 */
package welnotia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ClassifyListActivity$ReLoadRef extends FunctionReferenceImpl implements Function0 {
   public ClassifyListActivity$ReLoadRef(Object receiver) {
      super(0, receiver, ClassifyListActivity.class, "reLoad", "reLoad()V", 0);
   }

   public final void callReLoad() {
      ClassifyListActivity.doReLoad((ClassifyListActivity)this.receiver);
   }

   @Override
   public Object invoke() {
      this.callReLoad();
      return Unit.INSTANCE;
   }
}
