/*
 * Runs a Callable and records its outcome on a TaskImpl: a returned value becomes the result, and
 * an Exception thrown by call becomes the task's exception.
 */
package app.task;

import java.util.concurrent.Callable;

final class TaskRunnable implements Runnable {
    private TaskImpl task;
    private Callable callable;

    TaskRunnable(TaskImpl task, Callable callable) {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public final void run() {
        try {
            task.setResult(callable.call());
        } catch (Exception e) {
            task.setException(e);
        }

    }
}
