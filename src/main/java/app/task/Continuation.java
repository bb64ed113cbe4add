/*
 * Callback that maps a finished task to a value of another type.
 */
package app.task;

import androidx.annotation.NonNull;

public interface Continuation<TResult, TContinuationResult> {

    public TContinuationResult then(@NonNull Task<TResult> task);
}
