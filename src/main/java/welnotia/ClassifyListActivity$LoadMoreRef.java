/*
 * Wraps the activity's loadMore as a no-argument Kotlin function object for the load-more row's
 * binder; invoke forwards through the static doLoadMore and returns Unit.
 */
package welnotia;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ClassifyListActivity$LoadMoreRef extends FunctionReferenceImpl implements Function0 {
   public ClassifyListActivity$LoadMoreRef(Object receiver) {
      super(0, receiver, ClassifyListActivity.class, "loadMore", "loadMore()V", 0);
   }

   public final void callLoadMore() {
      ClassifyListActivity.doLoadMore((ClassifyListActivity)this.receiver);
   }

   @Override
   public Object invoke() {
      this.callLoadMore();
      return Unit.INSTANCE;
   }
}
