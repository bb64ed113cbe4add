/*
 * Provides two shared Executors that TaskImpl uses as defaults: mainThread posts each Runnable to
 * a Handler bound to the main Looper, and background is a DirectExecutor.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public class TaskExecutors {

    public static final Executor mainThread = new MainThreadExecutor();

    public static final Executor background = new DirectExecutor();

    private TaskExecutors() {
    }

    static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        public MainThreadExecutor() {
        }

        @Override
        public void execute(@NonNull Runnable runnable) {
            // post queues the runnable rather than running it inline, even when called on the main
            // thread.
            handler.post(runnable);
        }
    }
}
