/*
 * Runs a continuation against a source task and settles the dispatcher's dependent task with the
 * outcome: a cancellation is passed through without calling the continuation, otherwise the
 * continuation's return value or thrown exception becomes the dependent task's result.
 */
package app.task;

final class ContinuationTask implements Runnable {
    private ContinuationDispatcher dispatcher;
    private Task task;

    ContinuationTask(ContinuationDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.isCanceled()) {
            dispatcher.task.trySetCanceled();
        } else {
            Object result = null;
            try {
                result = dispatcher.continuation.then(task);
            } catch (RuntimeException e) {
                if (e.getCause() instanceof Exception) {
                    dispatcher.task.setException((Exception) e.getCause());
                } else {
                    dispatcher.task.setException(e);
                }
                return;
            } catch (Exception e) {
                dispatcher.task.setException(e);
                return;
            }
            dispatcher.task.setResult(result);
        }
    }
}
