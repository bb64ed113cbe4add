/*
 * Runs each command synchronously on the calling thread, so execute returns only after the command
 * has finished.
 */
package app.task;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

    DirectExecutor() {
    }

    @Override
    public final void execute(@NonNull Runnable command) {
        command.run();
    }
}
