/*
 * Callback given the finished task itself, so it can inspect the outcome.
 */
package app.task;

import androidx.annotation.NonNull;

public interface OnCompleteListener<TResult> {

    void onComplete(@NonNull Task<TResult> task);
}
