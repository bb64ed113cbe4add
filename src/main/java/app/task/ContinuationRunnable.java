/*
 * Applies a success continuation to a task's result and chains the task it returns: the dispatcher
 * is registered as success, failure and cancel listener on that next task, so its outcome flows
 * back through the dispatcher.
 */
package app.task;

import java.util.concurrent.Executor;

final class ContinuationRunnable implements Runnable {
    private SuccessContinuationDispatch dispatcher;
    private Task task;

    ContinuationRunnable(SuccessContinuationDispatch dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        final Task next;
        try {
            next = dispatcher.successContinuation.then(task.getResult());
        } catch (RuntimeException e) {
            if (e.getCause() instanceof Exception) {
                dispatcher.onFailure((Exception) e.getCause());
            } else {
                dispatcher.onFailure(e);
            }
            return;
        } catch (Exception e) {
            dispatcher.onFailure(e);
            return;
        }

        // A null next task cannot take listeners, so it is reported as a failure instead.
        if (next == null) {
            dispatcher.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }

        Executor directExecutor = TaskExecutors.background;
        next.addOnSuccessListenerOn(directExecutor, dispatcher);
        next.addOnFailureListenerOn(directExecutor, dispatcher);
        next.addOnCanceledListenerOn(directExecutor, dispatcher);
    }
}
