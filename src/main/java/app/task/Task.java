/*
 * Declares the contract for an asynchronous result: listeners and continuations can be attached,
 * each with or without an explicit Executor, and every registration method returns a Task so calls
 * can be chained. State is read through isComplete, isSuccessful and isCanceled, and the outcome
 * through getResult, getException or getResultOrThrow. The continueWith family builds a new Task
 * from this one's completion, while onSuccessContinuation passes the result to a
 * SuccessContinuation that itself returns a Task.
 */
package app.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {
    @NonNull
    public abstract <TContinuationResult> Task<TContinuationResult> continueWith(@NonNull Continuation<TResult,TContinuationResult> continuation);

    @NonNull
    public abstract Task<TResult> addOnCanceledListener(@NonNull OnCanceledListener listener);

    @NonNull
    public abstract Task<TResult> addOnCanceledListenerOn(@NonNull Executor executor, @NonNull OnCanceledListener listener);

    /**
     * 添加任务在完成后执行的监听器
     */
    @NonNull
    public abstract Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener);

    /**
     * 在线程中执行完成后的监听器
     */
    @NonNull
    public abstract Task<TResult> addOnCompleteListenerOn(@NonNull Executor executor, @NonNull OnCompleteListener<TResult> listener);

    @NonNull
    public abstract Task<TResult> addOnFailureListenerOn(@NonNull Executor executor, @NonNull OnFailureListener listener);

    @NonNull
    public abstract Task<TResult> addOnFailureListener(@NonNull OnFailureListener listener);

    @NonNull
    public abstract Task<TResult> addOnSuccessListener(@NonNull OnSuccessListener<? super TResult> listener);

    @NonNull
    public abstract Task<TResult> addOnSuccessListenerOn(@NonNull Executor executor, @NonNull OnSuccessListener<? super TResult> listener);

    @NonNull
    public abstract <TContinuationResult> Task<TContinuationResult> continueWithOn(@NonNull Executor executor, @NonNull Continuation<TResult, TContinuationResult> continuation);

    /**
     * Unlike continueWith, the continuation here returns a Task, and in TaskImpl the Task handed
     * back stands for that inner task rather than wrapping it.
     */
    @NonNull
    public abstract <TContinuationResult> Task<TContinuationResult> continueWithTask(@NonNull Continuation<TResult,Task<TContinuationResult>> continuation);

    @NonNull
    public abstract <TContinuationResult> Task<TContinuationResult> continueWithTaskOn(@NonNull Executor executor,@NonNull Continuation<TResult,Task<TContinuationResult>> continuation);

    @Nullable
    public abstract TResult getResult();

    @Nullable
    public abstract Exception getException();

    /**
     * In TaskImpl, a stored exception that is an instance of cls is thrown as X; any other stored
     * exception is wrapped as getResult does.
     */
    @Nullable
    public abstract <X extends Throwable> TResult getResultOrThrow(@NonNull Class<X> cls) throws X, Throwable;

    public abstract boolean isCanceled();

    /**
     * In TaskImpl this is true only when complete, not canceled and without an exception.
     */
    public abstract boolean isSuccessful();

    public abstract boolean isComplete();

    @NonNull
    public abstract <TContinuationResult> Task<TContinuationResult> onSuccessContinuation(@NonNull SuccessContinuation<TResult, TContinuationResult> successContinuation);

    @NonNull
    public abstract <TContinuationResult> Task<TContinuationResult> onSuccessContinuationOn(@NonNull Executor executor, @NonNull SuccessContinuation<TResult, TContinuationResult> successContinuation);
}
