/*
 * Passes the task's exception to the failure dispatcher's current listener on the dispatcher's
 * executor, skipping the call if the listener is null.
 */
package app.task;

final class FailureRunnable implements Runnable {
    private FailureDispatcher dispatcher;
    private Task task;

    FailureRunnable(FailureDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        if (dispatcher.getListener() != null) {
            dispatcher.getListener().onFailure(task.getException());
        }
    }
}
