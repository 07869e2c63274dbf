/*
 * Starts coroutines by intercepting a continuation and handing it to CoroutineLauncher with Unit
 * as the resume value. startCoroutine first builds a coroutine from a two-argument suspend
 * function, its receiver and a completion continuation. startCoroutineCancellable takes an
 * already-built continuation and reports failures to a separate fatalCompletion. Any throwable
 * raised while creating, intercepting or launching goes to handleFailure, which resumes the chosen
 * continuation with a failure Result and then rethrows the same throwable unchecked. The $default
 * variant fills in a null completion handler when the mask asks for it.
 */
package coroutines.runtime.start;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import coroutines.runtime.dispatch.CoroutineLauncher;

public final class CancellableStarter {
    /**
     * The continuation sees the failure before the throwable propagates, and this method never
     * returns normally.
     */
    public static final void resumeWithError(Continuation<?> continuation, Throwable exception) {
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(ResultKt.createFailure(exception));
        // sneakyThrow throws on its own, so this throw is never reached; it only lets the compiler
        // treat the call as ending the method.
        throw sneakyThrow(exception);
    }

    /**
     * When the value-4 bit of mask i is set, function1 becomes null, so i = 4 starts with no
     * handler and i = 0 passes function1 through; obj2 is not read.
     */
    public static void startCoroutineDefault$default(Function2 function2, Object obj, Continuation continuation, Function1 function1, int i, Object obj2) {
        if ((i & 4) != 0) {
            function1 = null;
        }
        startCoroutine(function2, obj, continuation, function1);
    }

    public static final void startCoroutineCancellable(Continuation<? super Unit> continuation, Continuation<?> fatalCompletion) {
        try {
            Continuation interceptContinuationIfNeeded = IntrinsicsKt.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            Unit unit = Unit.INSTANCE;
            // Unit is the value the intercepted continuation resumes with, and the third argument
            // is passed as null.
            CoroutineLauncher.startCoroutineCancellable(interceptContinuationIfNeeded, unit, null, 2, null);
        } catch (Throwable th) {
            // Failures resume fatalCompletion, not the continuation being started, and are then
            // rethrown.
            handleFailure(fatalCompletion, th);
        }
    }

    public static final void handleFailure(Continuation<?> continuation, Throwable exception) {
        resumeWithError(continuation, exception);
    }

    public static final <R, T> void startCoroutine(Function2<? super R, ? super Continuation<? super T>, ? extends Object> function2, R r, Continuation<? super T> continuation, Function1<? super Throwable, Unit> function1) {
        try {
            // The coroutine is created with continuation as its completion, and intercepted wraps
            // it with the dispatcher from that continuation's context.
            Continuation interceptContinuationIfNeeded = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(function2, r, continuation));
            Result.Companion companion = Result.Companion;
            Unit unit = Unit.INSTANCE;
            CoroutineLauncher.startCoroutine(interceptContinuationIfNeeded, unit, function1);
        } catch (Throwable th) {
            // The same completion that would receive the coroutine's result gets the failure, and
            // the throwable is then rethrown.
            handleFailure(continuation, th);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
