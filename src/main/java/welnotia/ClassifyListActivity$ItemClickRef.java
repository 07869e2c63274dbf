package welnotia;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import app.resource.model.ResourceGroup;

/**
 * Adapts the row click into a one-argument callback for ClassifyItemBinder.
 */
public final class ClassifyListActivity$ItemClickRef extends FunctionReferenceImpl implements Function1 {
   public ClassifyListActivity$ItemClickRef(Object receiver) {
      super(1, receiver, ClassifyListActivity.class, "onItemClick", "onItemClick(Lcom/ai/data/ClassifyInfo;)V", 0);
   }

   public final void onItemClick(ResourceGroup item) {
      Intrinsics.checkNotNullParameter(item, "p0");
      ClassifyListActivity.doItemClick((ClassifyListActivity)this.receiver, item);
   }

   @Override
   public Object invoke(Object item) {
      // A non-ResourceGroup argument fails this cast, and a null one fails the check in
      // onItemClick, before openDetail runs.
      this.onItemClick((ResourceGroup)item);
      return Unit.INSTANCE;
   }
}
