/*
 * Defers an OnCanceledListener until a task is dispatched: dispatch checks for cancellation and
 * posts a CancelRunnable to the stored executor, which calls the listener there.
 */
package app.task;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class CancelDispatcher<TResult> implements Dispatcher<TResult> {

    private final Object lock = new Object();
    /** The executor to use when running the listener. */
    private Executor executor;
    /** The listener to call. */
    @GuardedBy("mLock")
    private volatile OnCanceledListener listener;

    public CancelDispatcher(@NonNull Executor executor, @NonNull OnCanceledListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public final OnCanceledListener getListener() {
        synchronized (lock) {
            return listener;
        }
    }

    @Override
    public final void dispatch(@NonNull Task task) {
        if (task.isCanceled()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            // Posting happens after the lock is released, and the runnable re-reads the listener
            // when it runs rather than capturing it here.
            executor.execute(new CancelRunnable(this));
        }
    }
}
