package app.task;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Runs a SuccessContinuation on the given executor once the source task succeeds, then forwards
 * the outcome of the task it returns into the dependent task. A failed or canceled source skips
 * the continuation and passes its outcome on.
 */
final class SuccessContinuationDispatch<TResult, TContinuationResult> implements Dispatcher<TResult>,
        OnSuccessListener<TContinuationResult>, OnFailureListener, OnCanceledListener {

    private Executor executor;
    SuccessContinuation<TResult, TContinuationResult> successContinuation;
    private TaskImpl<TContinuationResult> task;

    SuccessContinuationDispatch(@NonNull Executor executor,
            @NonNull SuccessContinuation<TResult, TContinuationResult> successContinuation,
            @NonNull TaskImpl<TContinuationResult> task) {
        this.executor = executor;
        this.successContinuation = successContinuation;
        this.task = task;
    }

    @Override
    public final void dispatch(@NonNull Task<TResult> source) {
        if (source.isSuccessful()) {
            executor.execute(new ContinuationRunnable(this, source));
        } else if (source.isCanceled()) {
            task.trySetCanceled();
        } else {
            task.setException(source.getException());
        }
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        task.setResult(result);
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        task.setException(e);
    }

    @Override
    public final void onCanceled() {
        task.trySetCanceled();
    }
}
