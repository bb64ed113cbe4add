/*
 * Implements Task as a one-shot result holder: the outcome is set once through setResult,
 * setException or a try variant, guarded by lock, and the completed flag then blocks further
 * setting. Every listener and continuation is enqueued on one shared queue, which is drained with
 * this task both after each registration on a completed task and after each completion, so a
 * registration made late is still processed. Methods without an Executor default to
 * TaskExecutors.mainThread. Continuation methods return a fresh TaskImpl that the enqueued
 * dispatcher also receives.
 */
package app.task;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ocs.base.util.Assertions;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public class TaskImpl<TResult> extends Task<TResult> {
    /**
     * Null is a valid result, so completion is tracked by completed rather than by this field.
     */
    @GuardedBy("mLock")
    private TResult result;
    @GuardedBy("mLock")
    private Exception exception;
    /**
     * Set once by any setter and never cleared; the checks and readers use it to tell a pending
     * task from a finished one.
     */
    @GuardedBy("mLock")
    private volatile boolean completed;
    /**
     * Only trySetCanceled sets this, and isCanceled and checkNotCanceled read it without taking
     * lock.
     */
    private volatile boolean cancelled;
    private final Object lock = new Object();
    /**
     * Holds every registered listener and continuation; drain is called with this task from
     * registration and from every setter.
     */
    private DispatchQueue<TResult> listeners = new DispatchQueue<>();

    /**
     * Draining only once completed keeps registrations queued while pending; the setter's own
     * drain delivers them later.
     */
    private void dispatchIfComplete() {
        synchronized (lock) {
            if (completed) {
                listeners.drain(this);
            }
        }
    }

    /**
     * Throws through Assertions.checkState before any setter has run, so getResult and
     * getResultOrThrow cannot read a pending task.
     */
    @GuardedBy("mLock")
    private void checkComplete() {
        synchronized (lock) {
            Assertions.checkState(completed, "Task is not yet complete");
        }
    }

    /**
     * Guards the throwing setters so a second setResult or setException fails instead of
     * overwriting the first outcome.
     */
    @GuardedBy("mLock")
    private void checkNotComplete() {
        synchronized (lock) {
            Assertions.checkState(!completed, "Task is already complete");
        }
    }

    /**
     * Throws CancellationException for a cancelled task, so readers report cancellation before
     * looking at exception or result.
     */
    @GuardedBy("mLock")
    private void checkNotCanceled() {
        if (cancelled) {
            throw new CancellationException("Task is already canceled.");
        }
    }

    @Override
    public @NonNull
    <TContinuationResult> Task<TContinuationResult> continueWith(@NonNull Continuation<TResult, TContinuationResult> continuation) {
        return continueWithOn(TaskExecutors.mainThread, continuation);
    }

    @Override
    public @NonNull
    Task<TResult> addOnCanceledListener(@NonNull OnCanceledListener listener) {
        return addOnCanceledListenerOn(TaskExecutors.mainThread,listener);
    }

    /**
     * Enqueue comes before the completion check, so a listener added after completion is still
     * drained at once.
     */
    @Override
    public @NonNull
    Task<TResult> addOnCanceledListenerOn(@NonNull Executor executor, @NonNull OnCanceledListener listener) {
        listeners.enqueue(new CancelDispatcher<TResult>(executor,listener));
        dispatchIfComplete();
        return this;
    }

    @Override
    public @NonNull
    Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener) {
        return addOnCompleteListenerOn(TaskExecutors.mainThread,listener);
    }

    @Override
    public @NonNull
    Task<TResult> addOnCompleteListenerOn(@NonNull Executor executor, @NonNull OnCompleteListener<TResult> listener) {
        listeners.enqueue(new CompleteDispatcher<>(executor,listener));
        dispatchIfComplete();
        return this;
    }

    @Override
    public @NonNull
    Task<TResult> addOnFailureListenerOn(@NonNull Executor executor, @NonNull OnFailureListener listener) {
        listeners.enqueue(new FailureDispatcher<TResult>(executor,listener));
        dispatchIfComplete();
        return this;
    }

    @Override
    public @NonNull
    Task<TResult> addOnFailureListener(@NonNull OnFailureListener listener) {
        return addOnFailureListenerOn(TaskExecutors.mainThread,listener);
    }

    @Override
    public @NonNull
    Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListenerOn(TaskExecutors.mainThread,listener);
    }

    @Override
    public @NonNull
    Task<TResult> addOnSuccessListenerOn(@NonNull Executor executor, @NonNull OnSuccessListener<? super TResult> listener) {
        listeners.enqueue(new SuccessDispatcher<>(executor,listener));
        dispatchIfComplete();
        return this;
    }

    /**
     * The dispatcher receives source and the caller gets that same object back, so whatever the
     * dispatcher sets on it reaches the caller.
     */
    @Override
    public @NonNull
    <TContinuationResult> Task<TContinuationResult> continueWithOn(@NonNull Executor executor, @NonNull Continuation<TResult, TContinuationResult> continuation) {
        TaskImpl source=new TaskImpl<>();
        listeners.enqueue(new ContinuationDispatcher<>(executor,continuation,source));
        dispatchIfComplete();
        return source;
    }

    @Override
    public @NonNull
    <TContinuationResult> Task<TContinuationResult> continueWithTask(@NonNull Continuation<TResult, Task<TContinuationResult>> continuation) {
        return continueWithTaskOn(TaskExecutors.mainThread,continuation);
    }

    /**
     * Works in two stages: source receives the Task the continuation returns, then an identity
     * SuccessContinuation run on TaskExecutors.background hands that inner task to
     * onSuccessContinuationOn, whose task is returned.
     */
    @Override
    public @NonNull
    <TContinuationResult> Task<TContinuationResult> continueWithTaskOn(@NonNull Executor executor, @NonNull Continuation<TResult, Task<TContinuationResult>> continuation) {
        TaskImpl<Task<TContinuationResult>> source=new TaskImpl<>();
        listeners.enqueue(new ContinuationDispatcher<>(executor,continuation,source));
        dispatchIfComplete();
        // The continuation yields a task: the returned task follows that inner task's outcome.
        return source.onSuccessContinuationOn(TaskExecutors.background, new SuccessContinuation<Task<TContinuationResult>, TContinuationResult>() {
            @NonNull
            @Override
            public Task<TContinuationResult> then(Task<TContinuationResult> inner) {
                return inner;
            }
        });
    }

    /**
     * Checks run in order: a pending task throws from checkComplete, a cancelled one throws
     * CancellationException, a failed one throws its exception wrapped in RuntimeException, and
     * only then is the result returned, possibly null.
     */
    @Override
    public TResult getResult() {
        synchronized (lock){
            checkComplete();
            checkNotCanceled();
            if (exception!=null){
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public @Nullable
    Exception getException() {
        synchronized (lock){
            return exception;
        }
    }

    /**
     * cls.isInstance(null) is false, so with no exception the result is returned. Example: with an
     * IOException stored, IOException.class rethrows it unchanged, while
     * IllegalStateException.class wraps it in RuntimeException.
     */
    @Override
    public <X extends Throwable> TResult getResultOrThrow(@NonNull Class<X> cls) throws Throwable {
        synchronized (lock){
            checkComplete();
            checkNotCanceled();
            if (cls.isInstance(exception)){
                throw cls.cast(exception);
            }
            if (exception!=null){
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public boolean isCanceled() {
        return cancelled;
    }

    /**
     * A cancelled task counts as complete but not successful; one completed with a null result
     * still counts as successful.
     */
    @Override
    public boolean isSuccessful() {
        synchronized (lock){
            return completed&&!cancelled&&exception==null;
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (lock){
            return completed;
        }
    }

    @Override
    public @NonNull
    <TContinuationResult> Task<TContinuationResult> onSuccessContinuation(@NonNull SuccessContinuation<TResult, TContinuationResult> successContinuation) {
        return onSuccessContinuationOn(TaskExecutors.mainThread,successContinuation);
    }

    @Override
    public @NonNull
    <TContinuationResult> Task<TContinuationResult> onSuccessContinuationOn(Executor executor, SuccessContinuation<TResult, TContinuationResult> successContinuation) {
        TaskImpl source=new TaskImpl<>();
        listeners.enqueue(new SuccessContinuationDispatch<>(executor,successContinuation,source));
        dispatchIfComplete();
        return source;
    }

    /**
     * checkNotComplete makes a second call throw; the flag and value are set under lock, and drain
     * runs after the lock is released.
     */
    public void setResult(TResult result) {
        synchronized (lock) {
            checkNotComplete();
            completed = true;
            this.result = result;
        }
        listeners.drain(this);
    }

    /**
     * The null check comes first, so a null exception fails without touching state.
     */
    public void setException(@NonNull Exception e) {
        Assertions.checkNotNull(e, "Exception must not be null");
        synchronized (lock) {
            checkNotComplete();
            completed = true;
            this.exception = e;
        }
        listeners.drain(this);
    }

    /**
     * Returns false rather than throwing when an outcome is already set; here drain runs while
     * lock is still held.
     */
    public boolean trySetCanceled() {
        synchronized (lock) {
            if (completed) {
                return false;
            } else {
                completed = true;
                cancelled = true;
                listeners.drain(this);
                return true;
            }
        }
    }

    /**
     * Non-throwing form of setResult: when already completed it returns false and keeps the first
     * outcome.
     */
    public boolean trySetResult(TResult result) {
        synchronized (lock) {
            if (completed) {
                return false;
            } else {
                completed = true;
                this.result = result;
                listeners.drain(this);
                return true;
            }
        }
    }

    /**
     * Example: after setResult(x), trySetException(e) returns false and getResult still returns x.
     */
    public boolean trySetException(@NonNull Exception e) {
        Assertions.checkNotNull(e, "Exception must not be null");
        synchronized (lock) {
            if (completed) {
                return false;
            } else {
                completed = true;
                this.exception = e;
                listeners.drain(this);
                return true;
            }
        }
    }
}
