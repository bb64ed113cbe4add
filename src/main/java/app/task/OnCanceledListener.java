/*
 * Argument-free callback that TaskImpl registers through addOnCanceledListener and
 * addOnCanceledListenerOn.
 */
package app.task;

public interface OnCanceledListener {
    void onCanceled();
}
