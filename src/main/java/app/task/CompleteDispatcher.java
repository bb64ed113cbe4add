/*
 * Defers an OnCompleteListener: dispatch posts a CompleteRunnable to the stored executor for any
 * dispatched task, whatever its outcome. Unlike the other dispatchers the lock is package-visible,
 * so the runnable can hold it while it invokes the listener.
 */
package app.task;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class CompleteDispatcher<TResult> implements Dispatcher<TResult> {

    final Object lock = new Object();
    /** The executor to use when running the listener. */
    private Executor executor;
    /** The listener to call. */
    @GuardedBy("mLock")
    private volatile OnCompleteListener<TResult> listener;

    public CompleteDispatcher(@NonNull Executor executor, @NonNull OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public final OnCompleteListener<TResult> getListener() {
        synchronized (lock) {
            return listener;
        }
    }

    @Override
    public final void dispatch(@NonNull Task<TResult> task) {
        // There is no outcome check here, so success, failure and cancellation all reach the
        // listener.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new CompleteRunnable(this, task));
    }
}
