/*
 * Links a source task to a dependent TaskImpl: dispatch posts a ContinuationTask to the executor
 * whatever the source outcome, and that runnable applies the continuation and settles the
 * dependent task. The continuation and dependent task fields are package-visible for that
 * runnable.
 */
package app.task;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class ContinuationDispatcher<TResult, TContinuationResult> implements Dispatcher<TResult> {

    private Executor executor;
    Continuation<TResult, TContinuationResult> continuation;
    TaskImpl<TContinuationResult> task;

    public ContinuationDispatcher(@NonNull Executor executor, @NonNull Continuation<TResult, TContinuationResult> continuation, @NonNull TaskImpl<TContinuationResult> task) {
        this.executor = executor;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public final void dispatch(@NonNull final Task<TResult> task) {
        executor.execute(new ContinuationTask(this, task));
    }
}
