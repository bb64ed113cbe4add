/*
 * Lazily created, process-wide holder of one cached thread pool; submit hands a Runnable to that
 * pool and then logs. getInstance uses double-checked locking, and the volatile field makes a
 * fully constructed instance visible to other threads.
 */
package com.sysavia.common_lib.util;

import com.ixrivex.common_data.utils.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadHelper {

    private final static String TAG = "ThreadHelper";
    private final int cpuCount;
    private final ExecutorService executor;

    private ThreadHelper() {
        cpuCount = Runtime.getRuntime().availableProcessors();
        executor = Executors.newCachedThreadPool();
    }

    private volatile static ThreadHelper instance = null;

    public static ThreadHelper getInstance() {
        if (instance == null) {
            //同步代码块
            synchronized (ThreadHelper.class) {
                // The second check inside the lock stops two callers that both saw null from each
                // building an instance.
                if (instance == null) {
                    instance = new ThreadHelper();
                }
            }
        }
        return instance;
    }

    public void submit(Runnable runnable) {
        executor.submit(runnable);
        Logger.logMessage(TAG, "submit: ");
    }
}
