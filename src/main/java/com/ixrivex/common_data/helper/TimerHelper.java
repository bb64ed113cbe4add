/*
 * Runs a seconds counter, counting up or down, on a one-thread scheduled executor and delivers
 * each tick and the final finish to a TimerCallback on the main thread through a Handler.
 * setTiming or applyTiming turns a unit and amount into totalSeconds, and applyMode turns that
 * into a starting count and a limit. startTiming, which setListener calls, schedules tickTask once
 * per second. Each tick moves count, then posts either the formatted text or a finish message
 * carrying the future it belongs to. The handler calls the listener and then resets state. count
 * and limit are shared between the worker thread and the main thread.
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

public class TimerHelper {
    public static final int UNIT_SECOND = 1;
    public static final int UNIT_MINUTE = 2;

    public static final int MODE_DOWN = 0;
    public static final int MODE_UP = 1;

    /**
     * 默认格式化样式：数秒
     */
    public static final int STYLE_DEFAULT = 0;
    public static final int STYLE_MINUTE_SECOND = 1;

    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;

    private static final String TAG = "TimerHelper";
    /**
     * Value of Message.what that marks a finish; any other what is treated as a tick update whose
     * obj is the display text.
     */
    private final int finishMessage = 3;
    private int limit;
    private int count;
    private int mode = MODE_UP;
    private int totalSeconds;
    private int state = STATE_IDLE;
    private int formatStyle = STYLE_DEFAULT;
    private boolean cancelled = false;
    private boolean finishEarly = false;
    private boolean restoreTiming = false;
    private String currentText;
    private String pattern;
    /**
     * Bound to the main looper, so every listener callback runs on the UI thread whichever thread
     * posted the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A finish only counts if it came from the current future. A message from an earlier,
            // replaced future just cancels that future. In the finishEarly path both obj and
            // timerFuture are null, so they match and the timer finishes.
            if (msg.what == finishMessage) {
                Logger.logInfo(TAG, "aheadFinish: HANDLE_FINISH_SIGN " + executor.getQueue().size());
                ScheduledFuture<?> future = (ScheduledFuture<?>) msg.obj;
                if (future == timerFuture) {
                    handleFinish();
                } else if (future != null) {
                    future.cancel(true);
                }
            } else {
                currentText = (String) msg.obj;
                int second = msg.arg1;
                if (listener != null) {
                    try {
                        listener.update(currentText, second);
                        listener.updateSecond(second);
                    } catch (Exception e) {
                        Logger.logWithException(TAG, "handleMessage: ", e);
                    }
                } else {
                    // With no listener to show ticks, the timer stops itself instead of running
                    // unseen.
                    resetState();
                }
            }
        }
    };
    TimerTask tickTask = new TimerTask() {
        private void sendFinishMessage() {
            Message message = handler.obtainMessage();
            message.obj = timerFuture;
            message.what = finishMessage;
            handler.sendMessage(message);
        }

        @Override
        public synchronized void run() {
            // The first tick runs at delay 0 and moves count before it is shown. Counting up with
            // totalSeconds 3 shows 1, 2 and 3, and the fourth tick (count 4 > 3) finishes.
            // Counting down from 3 shows 2, 1 and 0, and the finish comes at -1.
            if (mode == MODE_UP) {
                count++;
                if (count > limit) {
                    sendFinishMessage();
                    cancelFuture();
                    return;
                }
            } else {
                count--;
                if (count < limit) {
                    sendFinishMessage();
                    cancelFuture();
                    return;
                }
            }

            sendUpdate();

        }

    };
    private TimerCallback listener;
    private ScheduledFuture<?> timerFuture;
    private ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new DefaultThreadFactory());

    {
        // The thread ends once no tick has been due for 2 s, so a helper that is stopped and
        // dropped leaves no thread behind; a later start makes a new one.
        executor.setKeepAliveTime(2, TimeUnit.SECONDS);
        executor.allowCoreThreadTimeOut(true);
    }

    public TimerHelper() {
    }

    public TimerHelper(int minute) {
        this(UNIT_MINUTE, minute, MODE_UP, "");
    }

    public TimerHelper(int minute, int modeUp) {
        this(UNIT_MINUTE, minute, modeUp, "");
    }

    public TimerHelper(int unit, int time, int mode, String pattern) {
        // Cancelled futures leave the queue at once, so the queue size logged on finish counts
        // only live tasks.
        executor.setRemoveOnCancelPolicy(true);
        applyTiming(unit, time, mode, pattern);
    }

    /**
     * In UTC, epoch plus the seconds formats as minutes and seconds, so 75 gives "01:15". The
     * pattern has no hour field, so 3600 shows as "00:00".
     */
    private String formatMinuteSecond(int second) {
        SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat.getInstance();
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        formatter.applyPattern("mm:ss");
        return formatter.format(second * 1000);
    }

    /**
     * A non-empty pattern is applied with String.format to the raw count, for example "%ds" gives
     * "5s". If the pattern throws, the bare number is shown. Style values other than the two
     * constants fall back to mm:ss.
     */
    private String formatCurrent() {
        String text;
        if (formatStyle == STYLE_DEFAULT) {
            if (TextUtils.isEmpty(pattern)) {
                text = formatMinuteSecond(count);
            } else {
                try {
                    text = String.format(pattern, count);
                } catch (Exception e) {
                    Logger.logWarn(TAG, "TimerHelper run: ", e);
                    text = String.valueOf(count);
                }
            }
        } else if (formatStyle == STYLE_MINUTE_SECOND) {
            text = formatWithPadding(count);
        } else {
            text = formatMinuteSecond(count);
        }
        return text;
    }

    private void resetState() {
        limit = 0;
        count = 0;
        state = STATE_IDLE;
        cancelFuture();
    }

    private void sendUpdate() {
        String text = formatCurrent();
        Message message = handler.obtainMessage();
        message.obj = text;
        // The second passed to listeners is clamped at 0, so a count that has passed 0 going down
        // is never reported as negative.
        message.arg1 = Math.max(count, 0);
        handler.sendMessage(message);
    }

    private void cancelFuture() {
        if (timerFuture != null) {
            timerFuture.cancel(true);
        }
    }

    /**
     * Plain division keeps minutes past 59, so 3600 gives "60:00", unlike formatMinuteSecond.
     */
    private String formatWithPadding(int second) {
        int min = second / 60;
        second %= 60;
        return String.format("%02d:%02d", min, second);
    }

    /**
     * Runs on the main thread from the handler, or directly if a caller invokes it. The listener
     * is told before the state goes back to idle.
     */
    public void handleFinish() {
        if (listener != null) {
            listener.finish(this);
        }
        resetState();
        Logger.logInfo(TAG, "aheadFinish: ");
    }

    public String getCurrentText() {
        return currentText;
    }

    public int getCount() {
        return Math.max(count, 0);
    }

    /**
     * A unit other than UNIT_SECOND or UNIT_MINUTE leaves totalSeconds at 0. A running timer is
     * stopped first, so the new timing takes effect only on the next startTiming.
     */
    public void setTiming(int unit, int time, int mode, String pattern) {
        if (state == STATE_RUNNING) {
            resetState();
        }
        this.mode = mode;
        this.pattern = pattern;
        totalSeconds = 0;
        if (unit == TimerHelper.UNIT_SECOND) {
            totalSeconds = time;
        } else if (unit == TimerHelper.UNIT_MINUTE) {
            totalSeconds = time * 60;
        }

        applyMode();
    }

    public void initTime2(int unit, int time, int mode, int formatStyle) {
        setFormatStyle(formatStyle);
        applyTiming(unit, time, mode, "");
        Logger.logInfo(TAG, "initTime() called with: unit = [" + unit
                + "], time = [" + time + "], mode = [" + mode
                + "], formatStyle = [" + formatStyle + "]");
    }

    public int getState() {
        return state;
    }

    /**
     * With restoreTiming set, a running timer keeps its current timing and these arguments are
     * ignored.
     */
    public void applyTiming(int unit, int time, int mode, String pattern) {
        if (isRunning() && restoreTiming) {
            Logger.logInfo(TAG, "initTime: isStart() && restoreTiming");
            return;
        }
        setTiming(unit, time, mode, pattern);
    }

    public boolean isRunning() {
        return state == STATE_RUNNING;
    }

    /**
     * Restarts the count from the new total without rescheduling and pushes the new text at once.
     */
    public void setTotalSeconds(int seconds) {
        synchronized (tickTask) {
            totalSeconds = seconds;
            applyMode();

            sendUpdate();
        }
    }

    public void applyMode() {
        if (mode == MODE_UP) {
            count = 0;
            limit = totalSeconds;
        } else {
            count = totalSeconds;
            limit = 0;
        }
    }

    public void setFormatStyle(int formatStyle) {
        this.formatStyle = formatStyle;
    }

    public void setRestoreTiming(boolean restoreTiming) {
        this.restoreTiming = restoreTiming;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
        cancelFuture();
    }

    public void setFinishEarly(boolean finishEarly) {
        this.finishEarly = finishEarly;
    }


    /**
     * Does nothing without a listener or while already running. When totalSeconds is 0 and
     * finishEarly is set, no tick is scheduled and a finish is posted straight away, so start() is
     * never called.
     */
    public void startTiming() {
        if (listener == null) {
            return;
        }
        if (state == STATE_IDLE) {
            state = STATE_RUNNING;
            if (totalSeconds == 0 && finishEarly) {
                timerFuture = null;
                handler.sendEmptyMessage(finishMessage);
                return;
            }
            listener.start();
            timerFuture = executor.scheduleAtFixedRate(tickTask, 0L, 1000L, TimeUnit.MILLISECONDS);
            Logger.logInfo(TAG, "startTiming: ");
        }
    }

    /**
     * Setting a listener also starts the timer. The only exception is when it is already running
     * with restoreTiming, where the new listener just takes over the ticks.
     */
    public void setListener(TimerCallback listener) {
        this.listener = listener;
        if (!isRunning() || !restoreTiming) {
            startTiming();
        }
    }

    public void reset() {
        resetState();
    }

    public interface TimerCallback {
        void start();

        void update(String text, int second);

        void updateSecond(int second);

        void finish(TimerHelper helper);

    }

    public static class TimerCallbackAdapter implements TimerCallback {

        @Override
        public void start() {
        }

        @Override
        public void update(String text, int second) {
        }

        @Override
        public void updateSecond(int second) {
        }

        @Override
        public void finish(TimerHelper helper) {
        }
    }

}
