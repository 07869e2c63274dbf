package tasks;

import bolts.Continuation;

/**
 * A bolts continuation written as an anonymous class: {@code then(Task)} runs when the task it
 * follows has finished.
 */
public interface TaskContinuation<TTaskResult, TContinuationResult>
        extends Continuation<TTaskResult, TContinuationResult> {
}
