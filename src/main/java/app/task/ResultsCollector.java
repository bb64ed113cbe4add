/*
 * Continuation that ignores the task it receives and returns a list of the getResult values of the
 * captured tasks, in the collection's iteration order; for example, tasks yielding 1 and 2 produce
 * [1, 2].
 */
package app.task;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class ResultsCollector<TResult> implements Continuation {
    private Collection<? extends Task<?>> tasks;

    public ResultsCollector(Collection<? extends Task<?>> tasks) {
        this.tasks = tasks;
    }

    @Override
    public final Object then(@NonNull Task task) {
        List<TResult> results = new ArrayList<>();
        for (Task<?> timeoutTask : tasks) {
            results.add((TResult) timeoutTask.getResult());
        }
        return results;
    }
}
