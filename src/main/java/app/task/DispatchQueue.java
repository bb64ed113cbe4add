/*
 * Collects dispatchers and later hands each one, in insertion order, the task passed to drain. The
 * running flag lets one thread drain at a time, and the queue is created lazily on the first
 * enqueue.
 */
package app.task;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.Queue;

public final class DispatchQueue<TResult> {

    private Object lock = new Object();
    /** The queue of deferred operations. */
    @GuardedBy("mLock")
    private Queue<Dispatcher<TResult>> queue;
    /** Whether or not the queue is being drained. */
    @GuardedBy("mLock")
    private boolean running;

    public final void drain(@NonNull Task<TResult> task) {
        synchronized (lock) {
            // A drain before any enqueue, or while another drain is active, returns at once; the
            // active drainer also picks up entries added meanwhile.
            if (queue == null || running) {
                return;
            }
            running = true;
        }
        while (true) {
            Dispatcher<TResult> dispatcher;
            synchronized (lock) {
                dispatcher = queue.poll();
                if (dispatcher == null) {
                    running = false;
                    return;
                }
            }
            dispatcher.dispatch(task);
        }
    }

    public final void enqueue(@NonNull Dispatcher<TResult> dispatch) {
        synchronized (lock) {
            if (queue == null) {
                queue = new ArrayDeque<>();
            }
            queue.add(dispatch);
        }
    }
}
