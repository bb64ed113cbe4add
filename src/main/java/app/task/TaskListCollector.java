/*
 * Continuation that ignores the task it receives and returns an already successful task holding a
 * new list of the captured tasks, in their iteration order, for use with continueWithTask.
 */
package app.task;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class TaskListCollector implements Continuation {

    private Collection tasks;

    TaskListCollector(Collection tasks) {
        this.tasks = tasks;
    }

    @Override
    public final Object then(@NonNull Task task) {
        List<Task<?>> result = new ArrayList<>();
        result.addAll(tasks);
        return Tasks.forResult(result);
    }
}
