/*
 * Arms one-shot timeouts on a single shared Timer; each timeout that fires reports code 1023 for
 * its taskId to PhoneInfoHelper, and cancelTimer discards every pending timeout at once.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.os.SystemClock;

import com.chuanglan.shanyan_sdk.agreement.PhoneInfoHelper;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutScheduler {
    private static Timer timer;
    public static synchronized void scheduleTimeout(final String taskId,
                                       long randomTimeout,
                                       final int statusCode,
                                       final long startTime,
                                       final long startTimestamp,
                                       final long endTimestamp) {
        // The Timer is created lazily and again after cancelTimer; a cancelled Timer refuses new
        // tasks, which is why cancelTimer drops the reference.
        if (timer == null) timer = new Timer();
        // randomTimeout is the delay in milliseconds; earlier tasks stay queued, so several
        // timeouts can be pending at once.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 到时后按 1023 超时结果回调
                PhoneInfoHelper.getInstance()
                        .reportFailure(1023,
                                taskId,
                                StringUtils.buildErrorMessage(1023, "超时", "超时"),
                                statusCode,
                                "1023",
                                "定时器超时",
                                SystemClock.uptimeMillis() - startTime,
                                startTimestamp,
                                endTimestamp,
                                false);
            }
        }, randomTimeout);
    }
    public static synchronized void cancelTimer(){
        if (timer != null){
            // Cancels every queued timeout, not only one task's.
            timer.cancel();
            timer = null;
        }
    }
}
