/*
 * Hands the task's result to the success dispatcher's current listener when run on the
 * dispatcher's executor, skipping the call if the listener is null.
 */
package app.task;

final class SuccessRunnable implements Runnable {
    private SuccessDispatcher dispatcher;
    private Task task;

    SuccessRunnable(SuccessDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        if (dispatcher.getListener() != null) {
            dispatcher.getListener().onSuccess(task.getResult());
        }
    }
}
