/*
 * Checks that TimerHelper and TimerHelper2 each run on their own thread, that reset ends that
 * thread, and that a reset TimerHelper can be set up again and ticks. Threads are told apart by
 * name prefix, and a snapshot taken before the timers exist isolates the ones they start.
 */
package com.ixrivex.common_data.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lordalix.cn.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TimerHelperTest {

    /** The timer threads alive now. */
    private static Set<Thread> timerThreads() {
        // The threads are picked by name prefix from a snapshot of every live thread in the JVM.
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("ARouter task pool")) {
                threads.add(thread);
            }
        }
        return threads;
    }

    @Test
    public void aStoppedTimerLeavesNoThreadAndStartsAgain() throws Exception {
        ((App) RuntimeEnvironment.getApplication()).baseInit(); // the timer threads log through ARouter
        // Threads already alive are noted first, so that only the threads the timers start are
        // counted.
        Set<Thread> before = timerThreads();
        TimerHelper countdown = new TimerHelper(TimerHelper.UNIT_SECOND, 10, TimerHelper.MODE_DOWN, "%s");
        countdown.setListener(new TimerHelper.TimerCallbackAdapter());
        TimerHelper2 countdown2 = new TimerHelper2(TimerHelper2.UNIT_SECONDS, 10, TimerHelper2.MODE_COUNT_DOWN, "%s");
        countdown2.setListener(new TimerHelper2.TimerListenerAdapter());
        // The short sleep gives both timer threads time to start after their listeners are set.
        Thread.sleep(200);
        Set<Thread> started = timerThreads();
        started.removeAll(before);
        // One thread per helper is expected, two in all.
        assertEquals(2, started.size());

        // Each screen stops its timer when it closes and then drops it.
        countdown.reset();
        countdown2.reset();
        // Each thread gets up to five seconds to finish after reset, so a thread left running
        // fails the check.
        for (Thread thread : started) {
            thread.join(5000);
            assertFalse(thread.isAlive());
        }

        // A stopped timer set up again still ticks.
        String[] shown = new String[1];
        // The same instance is given fresh timing: five seconds, counting down, and "%s" shows the
        // bare number.
        countdown.applyTiming(TimerHelper.UNIT_SECOND, 5, TimerHelper.MODE_DOWN, "%s");
        countdown.setListener(new TimerHelper.TimerCallbackAdapter() {
            @Override
            public void update(String text, int second) {
                shown[0] = text;
            }
        });
        Thread.sleep(200);
        // Updates are posted to the main looper, so the text arrives only after it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // Counting down from 5, the first tick within the 200 ms shows 5 − 1 = 4.
        assertEquals("4", shown[0]);
        // The timer is stopped again so its thread does not outlive the test.
        countdown.reset();
    }
}
