/*
 * Defers an OnFailureListener: dispatch posts a FailureRunnable to the stored executor only for a
 * task that is neither successful nor canceled, and ignores every other outcome.
 */
package app.task;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class FailureDispatcher<TResult> implements Dispatcher<TResult> {

    private final Object lock = new Object();
    /** The executor to use when running the listener. */
    private Executor executor;
    /** The listener to call. */
    @GuardedBy("mLock")
    private volatile OnFailureListener listener;

    public FailureDispatcher(@NonNull Executor executor, @NonNull OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public final OnFailureListener getListener() {
        synchronized (lock) {
            return listener;
        }
    }

    @Override
    public final void dispatch(@NonNull Task<TResult> task) {
        // Both checks are needed because a canceled task is also not successful; this way a
        // cancellation does not reach the failure listener.
        if (!task.isSuccessful() && !task.isCanceled()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new FailureRunnable(this, task));
        }
    }
}
