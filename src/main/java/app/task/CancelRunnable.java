/*
 * Runs on the cancel dispatcher's executor and calls its current listener's onCanceled, skipping
 * the call when the listener is null.
 */
package app.task;

final class CancelRunnable implements Runnable {
    private CancelDispatcher dispatcher;

    public CancelRunnable(CancelDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        if (dispatcher.getListener() != null) {
            dispatcher.getListener().onCanceled();
        }
    }
}
