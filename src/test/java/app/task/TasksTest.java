/*
 * Exercises the Task library on Robolectric's paused main looper. Callables and continuations only
 * run when the test idles the looper, so completion is checked before and after idleMain. The
 * tests cover chaining, how failure and cancellation pass through, the whenAll combinators, and
 * TaskCompletionSource with await. The await paths run on a separate thread, because the test
 * thread is the main thread.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    private static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callAndContinueRunOnTheMainThreadInOrder() {
        // Traced: the callable gives 2, continueWith makes it 2 × 3 = 6, and the success
        // continuation wraps that as "v6".
        Task<String> task = Tasks.call(() -> 2)
                .continueWith(t -> t.getResult() * 3)
                .onSuccessContinuation(value -> Tasks.forResult("v" + value));
        AtomicReference<String> seen = new AtomicReference<>();
        task.addOnSuccessListener(seen::set);
        // Nothing has run yet, because the main looper has not been idled.
        assertFalse(task.isComplete());

        idleMain();

        assertEquals("v6", task.getResult());
        assertEquals("v6", seen.get());
    }

    @Test
    public void failureSkipsSuccessStepsAndReachesTheEnd() {
        IOException cause = new IOException("boom");
        AtomicBoolean ran = new AtomicBoolean();
        Task<String> task = Tasks.call(() -> {
            // A checked exception from the callable fails the task and skips
            // onSuccessContinuation.
            throw cause;
        }).onSuccessContinuation(value -> {
            ran.set(true);
            return Tasks.forResult("never");
        });
        AtomicReference<Exception> failure = new AtomicReference<>();
        task.addOnFailureListener(failure::set);

        idleMain();

        assertFalse(ran.get());
        assertFalse(task.isSuccessful());
        // The same instance comes back, not wrapped, both from getException and through the
        // failure listener.
        assertSame(cause, task.getException());
        assertSame(cause, failure.get());
    }

    @Test
    public void continuationThrowingAWrappedExceptionFailsWithTheCause() {
        IOException cause = new IOException("inner");
        Task<Object> task = Tasks.forResult(1).continueWith(t -> {
            // The RuntimeException is unwrapped: the task fails with its IOException cause.
            throw new RuntimeException(cause);
        });
        idleMain();
        assertSame(cause, task.getException());
    }

    @Test
    public void cancelSkipsTheContinuationAndCancelsTheDependent() {
        AtomicBoolean ran = new AtomicBoolean();
        AtomicBoolean canceled = new AtomicBoolean();
        // A canceled antecedent skips the continueWith body and cancels the dependent task instead
        // of running it.
        Task<Object> task = Tasks.forCanceled().continueWith(t -> {
            ran.set(true);
            return null;
        });
        task.addOnCanceledListener(() -> canceled.set(true));

        idleMain();

        assertFalse(ran.get());
        assertTrue(task.isCanceled());
        assertTrue(canceled.get());
        try {
            // getResult on a canceled task throws CancellationException rather than returning
            // null.
            task.getResult();
            fail();
        } catch (java.util.concurrent.CancellationException expected) {
        }
    }

    @Test
    public void whenAllCollectsResultsAndTasksAndCountsFailures() {
        Task<String> a = Tasks.forResult("a");
        Task<String> b = Tasks.forResult("b");
        Task<List<String>> results = Tasks.whenAllResultsArray(a, b);
        Task<List<Task<?>>> tasks = Tasks.whenAllCompleteArray(a, b);
        // One failure out of two inputs gives an ExecutionException whose message counts it: "1
        // out of 2 underlying tasks failed".
        Task<Void> failed = Tasks.whenAllArray(a, Tasks.forException(new IOException("x")));

        idleMain();

        assertEquals(Arrays.asList("a", "b"), results.getResult());
        // The completed tasks come back in argument order, as the same instances.
        assertEquals(Arrays.asList(a, b), tasks.getResult());
        assertTrue(failed.getException() instanceof ExecutionException);
        assertEquals("1 out of 2 underlying tasks failed", failed.getException().getMessage());
    }

    @Test
    public void completionSourceCompletesOnceAndAwaitWaitsForIt() throws Exception {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        AtomicReference<Object> awaited = new AtomicReference<>();
        // await blocks, so it runs off the main thread until setResult below completes the task.
        Thread waiter = new Thread(() -> {
            try {
                awaited.set(Tasks.await(source.getTask()));
            } catch (Exception e) {
                awaited.set(e);
            }
        });
        waiter.start();
        source.setResult("done");
        // The 5 s join bounds the test if the waiter never wakes.
        waiter.join(5000);

        assertEquals("done", awaited.get());
        // Once completed, trySetResult reports false, while setResult throws
        // IllegalStateException.
        assertFalse(source.trySetResult("again"));
        try {
            source.setResult("again");
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void awaitRefusesTheMainThreadAndTimesOut() throws Exception {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        try {
            // The test thread is the main looper's thread, where await throws
            // IllegalStateException instead of blocking.
            Tasks.await(source.getTask());
            fail();
        } catch (IllegalStateException expected) {
        }
        AtomicReference<Object> outcome = new AtomicReference<>();
        Thread waiter = new Thread(() -> {
            try {
                // The source is never completed, so the 50 ms wait ends in TimeoutException.
                outcome.set(Tasks.awaitTimed(source.getTask(), 50, TimeUnit.MILLISECONDS));
            } catch (Exception e) {
                outcome.set(e);
            }
        });
        waiter.start();
        waiter.join(5000);
        assertTrue(outcome.get() instanceof TimeoutException);
    }
}
