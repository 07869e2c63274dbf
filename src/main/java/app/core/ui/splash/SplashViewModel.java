/*
 * Holds splash screen state in LiveData and works it out off the main thread. initialize launches
 * a global IO coroutine that checks consent and calls postState. postState then launches a second
 * coroutine on the main dispatcher to set stateCode, because setValue must run on the main thread.
 * Observers see the value only after both launches have run.
 */
package app.core.ui.splash;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import strings.codec.table.StringTable;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class SplashViewModel extends ViewModel {

   public final MutableLiveData<Boolean> ready;
   /**
    * Starts with no value, so observers get nothing until the first posted state.
    */
   public final MutableLiveData<Integer> stateCode;

   public SplashViewModel() {
      StringTable.get("");
      ready = new MutableLiveData<>();
      stateCode = new MutableLiveData<>();
   }


   public final void initialize(Context context) {
      Intrinsics.checkNotNullParameter(context, StringTable.get(""));
      // GlobalScope ties the job to no lifecycle, so clearing this ViewModel does not cancel it.
      BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SplashViewModel$initialize$1(context, this, null));
   }

   public final MutableLiveData<Integer> getStateCode() {
      return this.stateCode;
   }

   /**
    * Can be called from any thread. The local lambda class captures state and runs on the main
    * dispatcher. For example, postState(2) from an IO thread leaves stateCode holding 2 once the
    * main thread runs the job.
    */
   public final void postState(int state) {
      @DebugMetadata(c = "", f = "SplashViewModel.kt", l = {}, m = "invokeSuspend")
      final class PostStateLambda extends SuspendLambda
            implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
         public int label;

         PostStateLambda(Continuation<? super PostStateLambda> completion) {
            super(2, (Continuation) completion);
         }

         public final Object invokeSuspend(Object result) {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            // Same single-state guard as the initializer coroutine: resuming a finished body
            // throws.
            if(this.label != 0) {
               throw new IllegalStateException(StringTable.get(""));
            } else {
               ResultKt.throwOnFailure(result);
               // setValue, unlike postValue, needs the main thread, which the launch below
               // provides.
               SplashViewModel.this.getStateCode().setValue(Boxing.boxInt(state));
               return Unit.INSTANCE;
            }
         }

         public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            // Ignores the scope value. The captured state comes from the enclosing postState call,
            // so each launch gets a new instance with label 0.
            return (Continuation<Unit>) (Continuation) new PostStateLambda((Continuation) completion);
         }

         public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
            return ((PostStateLambda) (Object) this.create(scope, completion)).invokeSuspend(Unit.INSTANCE);
         }
      }
      // launch returns at once, so the caller does not wait for the value to be set.
      BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new PostStateLambda(null));
   }

   public final MutableLiveData<Boolean> getReady() {
      return this.ready;
   }
}
