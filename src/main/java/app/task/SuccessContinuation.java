/*
 * Turns a result, possibly null, into a new non-null Task to chain onto.
 */
package app.task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface SuccessContinuation<TResult,TContinuationResult> {
    @NonNull
    public Task<TContinuationResult> then(@Nullable TResult result);
}
