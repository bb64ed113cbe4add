/*
 * Defers an OnSuccessListener: dispatch posts a SuccessRunnable to the stored executor only when
 * the task succeeded, and ignores failed and canceled tasks. The listener type has a super bound,
 * so a listener of a wider type such as Object can observe a task with a narrower result type.
 */
package app.task;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class SuccessDispatcher<TResult> implements Dispatcher<TResult> {

    private final Object lock = new Object();
    /** The executor to use when running the listener. */
    private Executor executor;
    /** The listener to call. */
    @GuardedBy("mLock")
    private volatile OnSuccessListener<? super TResult> listener;

    public SuccessDispatcher(@NonNull Executor executor, @NonNull OnSuccessListener<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public final OnSuccessListener<? super TResult> getListener() {
        synchronized (lock) {
            return listener;
        }
    }

    @Override
    public final void dispatch(@NonNull Task<TResult> task) {
        if (task.isSuccessful()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new SuccessRunnable(this, task));
        }
    }
}
