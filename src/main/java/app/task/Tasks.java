package app.task;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import app.ocs.base.util.Assertions;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Tool class for tasks.
 */
public class Tasks {

    /**
     * Static helpers only, so the class cannot be instantiated.
     */
    private Tasks() {
    }

    /**
     * Returns a {@link Task} that is already in a successful state with a cached result.
     *
     * @param result the result to cache
     * @param <TResult> type of the result
     * @return a {@link Task} that is already in a successful state with a cached result
     */
    public static <TResult> Task<TResult> forResult(TResult result) {
        // The task is completed before it is returned, so no caller ever sees it pending.
        TaskImpl<TResult> taskImpl = new TaskImpl<>();
        taskImpl.setResult(result);
        return taskImpl;
    }

    /**
     * Precondition: the task is complete. Success is checked first, then cancellation. Anything
     * else counts as failure and is wrapped with the task's exception as the cause. Cancellation
     * surfaces as the unchecked CancellationException rather than ExecutionException.
     */
    private static <TResult> TResult getResult(Task<TResult> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        } else if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        } else {
            throw new ExecutionException(task.getException());
        }
    }

    /**
     * One listener covers all three outcomes. The success, failure and cancel dispatchers test
     * mutually exclusive states, so one completion fires exactly one callback. Callbacks run on
     * TaskExecutors.background.
     */
    private static <TResult> void registerListeners(
            Task<TResult> task, TaskListener listener) {
        Executor directExecutor = TaskExecutors.background;
        task.addOnSuccessListenerOn(directExecutor, listener);
        task.addOnFailureListenerOn(directExecutor, listener);
        task.addOnCanceledListenerOn(directExecutor, listener);
    }

    /**
     * Blocks the calling thread until the given {@link Task} completes or is canceled, returns the
     * result or throws the exception.
     *
     * @param task the {@link Task} to wait on
     * @param <TResult> type of the result
     * @throws ExecutionException If the task failed.
     * @throws InterruptedException if the current thread was interrupted while waiting
     * @return the result of the task
     */
    public static <TResult> TResult await(@NonNull Task<TResult> task)
            throws ExecutionException, InterruptedException {
        // The thread check runs before anything else, so a main-thread caller fails even when the
        // task is already complete.
        Assertions.checkNotMainThread("Must not be called on the main application thread");
        Assertions.checkNotNull(task, "Task must not be null");
        // Fast path: a finished task needs no listener or latch.
        if (task.isComplete()) {
            return getResult(task);
        }
        // The release is delivered on the background executor, not on the thread that blocks
        // below.
        BlockingListener blockingListener = new BlockingListener();
        registerListeners(task, blockingListener);
        // Waits with no bound. An interrupt surfaces as InterruptedException, and the listener
        // stays registered.
        blockingListener.latch.await();
        // The listener only signals completion and carries no outcome, so the state is read again
        // from the task.
        return getResult(task);
    }

    /**
     * Blocks the calling thread until the given {@link Task} completes or is canceled, returns the
     * result or throws the exception.  Times out after {@code timeout}.
     *
     * @param task the {@link Task} to wait on
     * @param <TResult> type of the result
     * @param timeout the time to wait
     * @param unit the unit of time for the timeout
     * @throws ExecutionException If the task failed.
     * @throws InterruptedException if the current thread was interrupted while waiting
     * @throws TimeoutException if the timeout expires
     * @return the result of the task
     */
    public static <TResult> TResult awaitTimed(@NonNull Task<TResult> task, long timeout,
            @NonNull TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        Assertions.checkNotMainThread("Must not be called on the main application thread");
        Assertions.checkNotNull(task, "Task must not be null");
        Assertions.checkNotNull(unit, "TimeUnit must not be null");
        if (task.isComplete()) {
            return getResult(task);
        }
        BlockingListener blockingListener = new BlockingListener();
        registerListeners(task, blockingListener);
        // CountDownLatch.await returns false when the time runs out. A timeout of zero or less
        // does not wait at all. The task itself keeps running after the timeout.
        if (!blockingListener.latch.await(timeout, unit)) {
            throw new TimeoutException("Timed out waiting for Task");
        }
        return getResult(task);
    }

    /**
     * Runs the given {@link Callable} {@code callable} on the {@link Executor} {@code executor}
     *   and returns a {@link Task} that propagates the result or exception from {@code callable}
     *
     * @param executor to run the callable on
     * @param callable to execute
     * @param <TResult> the result type of the callable
     *
     * @return the {@link Task} of the execution
     */
    public static <TResult> Task<TResult> callAsync(@NonNull Executor executor, @NonNull Callable<TResult> callable) {
        Assertions.checkNotNull(executor, "Executor must not be null");
        Assertions.checkNotNull(callable, "Callback must not be null");
        TaskImpl<TResult> taskImpl = new TaskImpl<>();
        // The task is returned at once, before the callable runs. TaskRunnable writes the outcome
        // into it on the executor's thread.
        executor.execute(new TaskRunnable(taskImpl, callable));
        return taskImpl;
    }

    /**
     * Runs the given {@link Callable} {@code callable} on the mainThread executor
     *   and returns a {@link Task} that propagates the result or exception from {@code callable}
     *
     * @param callable to execute
     * @param <TResult> the result type of the callable
     *
     * @return the {@link Task} of the execution
     */
    public static <TResult> Task<TResult> call(@NonNull Callable<TResult> callable) {
        // Runs on TaskExecutors.mainThread, so a slow callable occupies that thread for its whole
        // duration.
        return callAsync(TaskExecutors.mainThread, callable);
    }

    /**
     * Returns a {@link Task} that is already in a canceled state
     *
     * @param <TResult> the result type of the task
     * @return a {@link Task} that is already in a canceled state
     */
    public static <TResult> Task<TResult> forCanceled() {
        TaskImpl<TResult> task = new TaskImpl<>();
        task.trySetCanceled();
        return task;
    }

    /**
     * Returns a {@link Task} that is already in a failed state with the cached exception
     *
     * @param exception the exception to cache and expose in the task
     * @param <TResult> type of the result
     * @return a {@link Task} that is already in a failed state with the cached exception
     */
    public static <TResult> Task<TResult> forException(@NonNull Exception exception) {
        TaskImpl<TResult> taskImpl = new TaskImpl<>();
        taskImpl.setException(exception);
        return taskImpl;
    }

    /**
     * Combines multiple {@link Task}s into one {@link Task} that is complete once all of the
     * underlying {@link Task}s are complete (either successfully, with failure or cancellation).
     *
     * <p>Cancellation of this {@link Task} does not automatically cancel any of the underlying
     * {@link Task}s.
     *
     * @param tasks the {@link Task}s to combine
     * @return a {@link Task} that is complete once all of the underlying {@link Task}s are complete
     */
    public static Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
        // Empty input has to complete here. With a total of zero no listener would ever call
        // checkCompletion, and the task would stay pending forever.
        if (tasks.isEmpty()) {
            return Tasks.forResult(null);
        }
        // Every element is checked before any listener is registered. A null therefore throws
        // NullPointerException without leaving any partial registrations behind.
        for (Task<?> task : tasks) {
            Objects.requireNonNull(task, "null tasks are not accepted");
        }

        TaskImpl<Void> result = new TaskImpl<>();

        // The total is fixed at tasks.size(). A task listed twice gets two registrations and is
        // counted twice.
        WhenAllListener whenAllListener = new WhenAllListener(tasks.size(), result);

        for (Task<?> task : tasks) {
            registerListeners(task, whenAllListener);
        }

        return result;
    }

    /**
     * Combines multiple {@link Task}s into one {@link Task} that is complete once all of the
     * underlying {@link Task}s are complete (either successfully, with failure or cancellation).
     *
     * <p>Cancellation of this {@link Task} does not automatically cancel any of the underlying
     * {@link Task}s.
     *
     * @param tasks the {@link Task}s to combine
     * @return a {@link Task} that is complete once all of the underlying {@link Task}s are complete
     */
    public static Task<Void> whenAllArray(Task<?>... tasks) {
        // Same empty shortcut as whenAll. A null array throws here.
        if (tasks.length == 0) {
            return Tasks.forResult(null);
        }

        return Tasks.whenAll(Arrays.asList(tasks));
    }

    /**
     * Combines multiple {@link Task}s into one {@link Task} that is complete once all the
     * underlying {@link Task}s are complete (either successfully, with failure or cancellation).
     * The returned {@link Task} contains a list of the underlying {@link Task}s.
     *
     * <p>Cancellation of this {@link Task} does not automatically cancel any of the underlying
     * {@link Task}s.
     *
     * @param tasks the {@link Task}s to combine
     * @return a {@link Task} of the list of underlying {@link Task}s
     *     that is complete once all of the underlying {@link Task}s are complete
     */
    public static Task<List<Task<?>>> whenAllComplete(Collection<? extends Task<?>> tasks) {
        // TaskListCollector copies the collection when the continuation runs, so the list holds
        // the same task objects in iteration order.
        return whenAll(tasks).continueWithTask(new TaskListCollector(tasks));
    }

    /**
     * Combines multiple {@link Task}s into one {@link Task} that is complete once all the
     * underlying {@link Task}s are complete (either successfully, with failure or cancellation).
     * The returned {@link Task} contains a list of the underlying {@link Task}s.
     *
     * <p>Cancellation of this {@link Task} does not automatically cancel any of the underlying
     * {@link Task}s.
     *
     * @param tasks the {@link Task}s to combine
     * @return a {@link Task} of the list of underlying {@link Task}s
     *     that is complete once all of the underlying {@link Task}s are complete
     */
    public static Task<List<Task<?>>> whenAllCompleteArray(Task<?>... tasks) {
        return whenAllComplete(Arrays.asList(tasks));
    }

    /**
     * Combines multiple {@link Task}s with the same result type into one {@link Task} that
     * contains the list of the results from the underlying {@link Task}s in the list iteration
     * order.
     *
     * <p>Cancellation of this {@link Task} does not automatically cancel any of the underlying
     * {@link Task}s.
     *
     * @param tasks the {@link Task}s to combine
     * @param <TResult> type of the result
     * @return a {@link Task} that contains the list of results from the underlying {@link Task}s
     */
    public static <TResult> Task<List<TResult>> whenAllResults(Collection<? extends Task<?>> tasks) {
        // The cast to TResult is unchecked because of erasure. A result of the wrong type only
        // fails when the caller reads that element.
        return whenAll(tasks)
                .continueWith(new ResultsCollector<TResult>(tasks));
    }

    /**
     * Combines multiple {@link Task}s with the same result type into one {@link Task} that
     * contains the list of the results from the underlying {@link Task}s in the list iteration
     * order.
     *
     * <p>Cancellation of this {@link Task} does not automatically cancel any of the underlying
     * {@link Task}s.
     *
     * @param tasks the {@link Task}s to combine
     * @param <TResult> type of the result
     * @return a {@link Task} that contains the list of results from the underlying {@link Task}s
     */
    public static <TResult> Task<List<TResult>> whenAllResultsArray(Task<?>... tasks) {
        return whenAllResults(Arrays.asList(tasks));
    }


    /**
     * Listener for success, failure and cancellation of a {@link Task}.
     */
    interface TaskListener extends OnCanceledListener, OnFailureListener, OnSuccessListener<Object> {
    }

    /** Special listener that is used by blocking methods to wait for {@link Task} completion. */
    static final class BlockingListener implements TaskListener {

        /**
         * Count 1, so the first callback releases the waiter. Any later countDown has no effect.
         */
        CountDownLatch latch = new CountDownLatch(1);

        private BlockingListener() {
        }

        @Override
        public final void onCanceled() {
            latch.countDown();
        }

        @Override
        public final void onFailure(@NonNull Exception e) {
            latch.countDown();
        }
        @Override
        public final void onSuccess(Object result) {
            latch.countDown();
        }
    }

    /**
     * {@code WhenAllListener} keeps the state of multiple Tasks.  When all the
     * Tasks complete, the result task is automatically set.
     */
    static final class WhenAllListener implements TaskListener {

        /**
         * Guards the counters, the failure and the canceled flag.
         */
        private final Object lock = new Object();
        /**
         * Completion fires when success, failure and cancel counts add up to this value.
         */
        private volatile int totalCount;
        @GuardedBy("mLock")
        private volatile int successCount;
        @GuardedBy("mLock")
        private volatile int failureCount;
        @GuardedBy("mLock")
        private volatile int cancelCount;
        /**
         * Only the most recent failure is kept. Earlier failures are counted but their exceptions
         * are dropped.
         */
        @GuardedBy("mLock")
        private Exception failure;
        @GuardedBy("mLock")
        private volatile boolean anyCanceled;

        private TaskImpl<Void> resultTask;

        public WhenAllListener(int totalCount, TaskImpl<Void> resultTask) {
            this.totalCount = totalCount;
            this.resultTask = resultTask;
        }

        @GuardedBy("mLock")
        private void checkCompletion() {
            synchronized (lock) {
                // Only the callback that brings the sum to totalCount completes resultTask.
                // Example: with 3 tasks, 2 successes and 1 failure, the third callback gives 2 + 1
                // + 0 = 3.
                if (successCount + failureCount + cancelCount != totalCount) {
                    return;
                }

                // Failure takes precedence over cancellation, and cancellation over success.
                // Example message: "1 out of 3 underlying tasks failed".
                if (failure != null) {
                    resultTask.setException(
                            new ExecutionException(failureCount + " out of " + totalCount + " underlying tasks failed", failure));
                } else if (anyCanceled) {
                    resultTask.trySetCanceled();
                } else {
                    resultTask.setResult(null);
                }
            }
        }

        @Override
        public final void onCanceled() {
            // The lock is reentrant, so checkCompletion runs inside this hold. The increment and
            // the completion check are therefore atomic together.
            synchronized (lock) {
                ++cancelCount;
                anyCanceled = true;
                checkCompletion();
            }
        }

        @Override
        public final void onFailure(@NonNull Exception e) {
            synchronized (lock) {
                ++failureCount;
                failure = e;
                checkCompletion();
            }
        }

        @Override
        public final void onSuccess(Object result) {
            synchronized (lock) {
                ++successCount;
                checkCompletion();
            }
        }
    }
}
