/*
 * Runs a count-up or count-down timer whose ticks are computed on a one-thread scheduled executor
 * and handed to the main thread through a Handler, which passes the formatted text, whole seconds
 * and milliseconds to a TimerListener. configureWithStyle turns a time in seconds or minutes into
 * durationMillis, and resetElapsed places elapsed and limit at the two ends of that span. start2
 * schedules the tick task only when a listener is set and the state is idle, and setListener calls
 * it. When elapsed crosses limit the task posts a finish message, and the handler calls
 * finishEarly, which tells the listener and sets elapsed and limit back to 0. Because of that
 * reset, configure or resetElapsed must be called again before the next start2.
 */
package com.ixrivex.common_data.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.android.arouter.thread.DefaultThreadFactory;
import com.ixrivex.common_data.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TimerHelper2 {
    private static final String TAG = "TimerHelper";
    public static final int MODE_COUNT_UP = 1;
    public static final int MODE_COUNT_DOWN = 0;
    public static final int FORMAT_PATTERN = 0;
    public static final int FORMAT_MINUTES_SECONDS = 1;
    public static final int FORMAT_SECONDS_TENTHS = 2;
    /**
     * The handler treats this what code as the finish signal; tick messages come from
     * obtainMessage() with what 0, so any other value is read as a tick.
     */
    private final int finishMessage = 3;

    private int state = STATE_IDLE;
    private TimerListener listener;
    /**
     * Limit and elapsed are in milliseconds; each tick moves elapsed toward limit, up for count-up
     * and down for count-down.
     */
    private long limit = 0;
    private long elapsed = 0;

    private String pattern;
    /**
     * MODE_COUNT_UP (1) counts up; every other value takes the count-down branches in resetElapsed
     * and in the tick task.
     */
    private int direction = 1;
    private int formatStyle = FORMAT_PATTERN;
    /**
     * Computed in int arithmetic, so more than 35791 minutes or 2147483 seconds wraps around.
     */
    private int durationMillis;
    private boolean stopOnPause = false;
    /**
     * When set, a start with a zero duration posts the finish message at once and schedules no
     * ticks.
     */
    private boolean finishImmediately = false;
    /**
     * While set and running, configureWithStyle ignores new settings and setListener does not try
     * to start again.
     */
    private boolean keepRunning = false;
    private long defaultInterval = 1000;
    private long tickInterval = 1000;
    /**
     * The pattern format divides elapsed by this: 1000 for seconds, 60000 for minutes. An unknown
     * unit leaves the previous value in place.
     */
    private float unitDivisor = 1.0f;
    /**
     * When true, the first tick waits one interval; otherwise it runs as soon as the task is
     * scheduled.
     */
    private boolean startDelayed;
    private String currentText;
    private ScheduledFuture<?> scheduledTask;
    /**
     * A single thread, so tick tasks never overlap one another.
     */
    private ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new DefaultThreadFactory());

    {
        // The thread ends once no tick has been due for 2 s, so a helper that is stopped and
        // dropped leaves no thread behind; a later start makes a new one.
        executor.setKeepAliveTime(2, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
    }

    public static final int FLAG_RESERVED_4 = 4;
    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int UNIT_MINUTES = 2;
    public static final int UNIT_SECONDS = 1;

    // Delivers tick texts and the finish signal on the main thread
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The finish check comes first so the finish path never reads msg.obj.
            if (msg.what == finishMessage) {
                finishEarly();
            } else {
                currentText = (String) msg.obj;
                if (null != listener) {
                    try {
                        long millis = msg.getData().getLong("elapsed");
                        // Whole seconds, truncated: 61500 ms gives 61, and this value goes to both
                        // onText and onProgress.
                        long curr = millis / 1000;
                        listener.onText(currentText, curr);
                        listener.onElapsed(millis);
                        listener.onProgress(curr);
                    } catch (Exception e) {
                        Logger.logWithException(TAG, "handleMessage: ", e);
                    }
                } else {
                    // With no listener, the first tick that arrives stops the timer and clears its
                    // counters.
                    resetCounters();
                }
            }
        }
    };


    public TimerHelper2() {

    }

    public static class TimerListenerAdapter implements  TimerListener{
        @Override
        public void onText(String text, long current) {

        }

        @Override
        public void onProgress(long current) {

        }

        @Override
        public void onElapsed(long millis) {

        }

        @Override
        public void finish() {

        }

        @Override
        public void start() {

        }
    }

    /**
     * UTC keeps the local offset out of the result, so the value prints as a duration; mm wraps at
     * an hour, so 3725000 ms gives "02:05".
     */
    private String formatClock(long millis) {
        SimpleDateFormat simpleDateFormat = (SimpleDateFormat) SimpleDateFormat.getInstance();
        simpleDateFormat.applyPattern("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(millis);
    }

    /**
     * With the pattern style and a pattern set, elapsed is divided by unitDivisor and truncated.
     * For example, "%d" with minutes and 150000 ms gives 2.5, shown as "2". An empty pattern or an
     * unknown style falls back to mm:ss, and a failed format shows the raw milliseconds.
     */
    private  String formatCurrent() {
        String text = null;
        if (formatStyle == FORMAT_PATTERN) {
            if (TextUtils.isEmpty(pattern)) {
                text = formatClock(elapsed);
            } else {
                try {
                    int current = (int)(elapsed / unitDivisor);
                    text = String.format(pattern, current);
                } catch (Exception e) {
                    Logger.logWithException(TAG, "TimerHelper run: ", e);
                    text = String.valueOf(elapsed);
                }
            }
        } else if (formatStyle == FORMAT_MINUTES_SECONDS) {
            text = formatMinutesSeconds(elapsed);
        } else if (formatStyle == FORMAT_SECONDS_TENTHS) {
            text = formatSecondsTenths(elapsed);
        } else {
            text = formatClock(elapsed);
        }
        return text;
    }

    /**
     * Removing pending finish messages keeps a finish that is already queued from reaching the
     * listener after the reset; tick messages already queued are still delivered.
     */
    private void resetCounters() {
        limit = 0;
        elapsed = 0;
        state = STATE_IDLE;
        cancelTask();
        handler.removeMessages(finishMessage);
    }

    /**
     * cancel(true) may interrupt a tick in progress; the reference is kept, so cancelling twice is
     * harmless.
     */
    private void cancelTask() {
        if (null != scheduledTask) {
            scheduledTask.cancel(true);
        }
    }

    /**
     * Minutes, counting up, with an empty pattern, so the text shows as mm:ss.
     */
    public TimerHelper2(int time) {
        this(UNIT_MINUTES, time, MODE_COUNT_UP, "");
    }

    public TimerHelper2(int time, int mode) {
        this(UNIT_MINUTES, time, mode, "");
    }

    public TimerHelper2(int unit, int time, int mode, String format) {
        configure(defaultInterval, unit, time, mode, format);
    }

    /**
     * Minutes are not wrapped at an hour: 3725000 ms gives "62:05".
     */
    private String formatMinutesSeconds(long millis) {
        int totalSeconds = (int) (millis / 1000);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    // Whole seconds followed by the tenths digit, e.g. "12.3"
    private String formatSecondsTenths(long millis) {
        int seconds = (int) (millis / 1000);
        long tenths = (millis - seconds * 1000) / 100;
        return String.format("%s.%s", seconds, tenths);
    }

    /**
     * A listener exception is logged, so the reset always runs after it.
     */
    public void finishEarly() {
        if (null != listener) {
            try {
                listener.finish();
            } catch (Exception e) {
                Logger.logWithException(TAG, "aheadFinish: ", e);
            }
        }
        resetCounters();
    }

    public String getText() {
        return currentText;
    }

    /**
     * The pattern is empty, so FORMAT_PATTERN here falls back to mm:ss text.
     */
    public void initTime3(int unit, int time, int mode, int formatStyle) {
        configureWithStyle(defaultInterval, unit, time, mode, "", formatStyle);
        Logger.logFile(TAG,"initTime() called with: unit = [" + unit + "], time = [" + time + "], mode = [" + mode + "], formatStyle = [" + formatStyle + "]");
    }

    public int getState() {
        return state;
    }

    public void configure(long interval, int unit,
                          int time, int mode, String format) {
        configureWithStyle(interval, unit, time, mode, format, FORMAT_PATTERN);
    }

    /**
     * Count-up runs from 0 to the duration; count-down runs from the duration to 0.
     */
    public void resetElapsed() {
        if (direction == MODE_COUNT_UP) {
            elapsed = 0;
            limit = durationMillis;
        } else {
            elapsed = durationMillis;
            limit = 0;
        }
    }

    public void configureDelayed(boolean startDelayed, long interval, int unit, int time, int mode, String format) {
        this.startDelayed = startDelayed;
        configure(interval, unit, time, mode, format);
    }

    public void configureWithStyle(long interval, int unit,
                                   int time, int mode, String format, int formatStyle) {
        // A timer that is running with keepRunning set keeps its settings and this call does
        // nothing.
        if (isRunning() && keepRunning) {
            return;
        }
        // A running task is stopped first, since it reads tickInterval, direction and the counters
        // on every tick.
        if (state == STATE_RUNNING) {
            resetCounters();
        }
        tickInterval = interval;
        direction = mode;
        pattern = format;
        setFormatStyle(formatStyle);
        durationMillis = 0;
        if (unit == UNIT_SECONDS) {
            durationMillis = time * 1000;
            unitDivisor = 1000.0f;
        } else if (unit == UNIT_MINUTES) {
            durationMillis = time * 60 * 1000;
            unitDivisor = 60000.0f;
        }
        resetElapsed();
    }

    public boolean isRunning() {
        return state == STATE_RUNNING;
    }

    public void setKeepRunning(boolean keepRunning) {
        this.keepRunning = keepRunning;
    }

    public void setFormatStyle(int style) {
        this.formatStyle = style;
    }

    /**
     * The ticks stop, but state stays RUNNING, so start2 does nothing until reset() returns the
     * timer to idle.
     */
    public void setStopOnPause(boolean stopOnPause) {
        this.stopOnPause = stopOnPause;
        cancelTask();
    }

    public void start2() {
        if (null != listener && state == STATE_IDLE) {
            state = STATE_RUNNING;
            // State is already RUNNING here; the finish message posted below resets it to idle.
            if (durationMillis == 0 && finishImmediately) {
                handler.sendEmptyMessage(finishMessage);
                return;
            }
            TimerTask timerTask = new TimerTask() {
                // Keeps any tick that runs after the finish message is posted, and before the main
                // thread cancels the task, from posting again.
                private boolean finished;

                @Override
                public void run() {
                    if (finished) {
                        return;
                    }
                    // Finish needs elapsed to pass limit strictly. With 3000 ms and a 1000 ms
                    // interval, ticks show 1000, 2000 and 3000, and the tick that reaches 4000
                    // finishes. Counting down shows 2000, 1000 and 0, then finishes at -1000.
                    if (direction == MODE_COUNT_UP) {
                        elapsed += tickInterval;
                        if (elapsed > limit) {
                            finished = true;
                            handler.sendEmptyMessage(finishMessage);
                            return;
                        }
                    } else {
                        elapsed -= tickInterval;
                        if (elapsed < limit) {
                            finished = true;
                            handler.sendEmptyMessage(finishMessage);
                            return;
                        }
                    }
                    String text = formatCurrent();
                    Message message = handler.obtainMessage();
                    message.obj = text;
                    message.getData().putLong("elapsed", elapsed);
                    handler.sendMessage(message);
                }
            };
            // start() runs on the thread that called start2, before the first tick is scheduled.
            listener.start();
            scheduledTask = executor.scheduleAtFixedRate(timerTask, startDelayed ? tickInterval : 0, tickInterval, TimeUnit.MILLISECONDS);
        }
    }

    public void setFinishImmediately(boolean finishImmediately) {
        this.finishImmediately = finishImmediately;
    }

    /**
     * When the timer is already running without keepRunning, start2 returns at once because the
     * state is not idle, so only the listener is swapped.
     */
    public void setListener(TimerListener mListener) {
        listener = mListener;
        if (!isRunning() || !keepRunning) {
            start2();
        }
    }

    public void reset() {
        resetCounters();
    }

    /**
     * The text, progress, elapsed and finish callbacks arrive on the main thread; start is called
     * on the thread that calls start2.
     */
    public interface TimerListener{
        void onText(String text, long current);
        void onProgress(long current);
        void onElapsed(long millis);
        void finish();
        void start();
    }
}
