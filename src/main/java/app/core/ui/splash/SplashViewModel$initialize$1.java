/*
 * Checks on a background coroutine whether the privacy gate reports consent for the given context,
 * then passes the result to the view model as a state code. The view model launches it, create
 * builds a fresh copy holding the same context and view model, and invoke runs the body once.
 */
package app.core.ui.splash;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.core.init.SdkInitializer;
import strings.codec.table.StringTable;

import android.content.Context;

@DebugMetadata(
   c = "",
   f = "SplashViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SplashViewModel$initialize$1 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

   // The body has no suspension points, so 0 is the only valid state.
   public int label;
   public final Context $context;
   public final SplashViewModel viewModel;


   public SplashViewModel$initialize$1(Context context, SplashViewModel viewModel, Continuation<? super SplashViewModel$initialize$1> completion) {
      super(2, (Continuation) completion);
      this.$context = context;
      this.viewModel = viewModel;
   }

   public final Object invokeSuspend(Object result) {
      IntrinsicsKt.getCOROUTINE_SUSPENDED();
      // A nonzero label means the finished body was resumed again, and that throws.
      if(this.label != 0) {
         throw new IllegalStateException(StringTable.get(""));
      } else {
         // Rethrows if the coroutine was resumed with a failure, before any work is done.
         ResultKt.throwOnFailure(result);
         // Consent posts state 2 and no consent posts 1. postState moves to the main thread
         // itself, so this call is made from the IO thread.
         if(SdkInitializer.privacyGate.hasConsent(this.$context)) {
            this.viewModel.postState(2);
         } else {
            this.viewModel.postState(1);
         }

         return Unit.INSTANCE;
      }
   }

   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new SplashViewModel$initialize$1(this.$context, this.viewModel, (Continuation) completion);
   }

   public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
      return ((SplashViewModel$initialize$1) (Object) this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
   }
}
