/*
 * Callback that receives a task's result value, which may be null.
 */
package app.task;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
