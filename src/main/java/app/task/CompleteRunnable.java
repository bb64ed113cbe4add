/*
 * Calls the complete dispatcher's listener with the task while holding the dispatcher's lock, so
 * the null check and the call happen under one hold of that lock.
 */
package app.task;

final class CompleteRunnable implements Runnable {
    private CompleteDispatcher dispatcher;
    private Task task;

    CompleteRunnable(CompleteDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (dispatcher.lock) {
            if (dispatcher.getListener() != null) {
                dispatcher.getListener().onComplete(task);
            }
        }
    }
}
