/*
 * Lazily created, process-wide singleton holding a Handler bound to the main Looper, so code on
 * any thread can queue Runnables to run on the main thread.
 */
package com.ixrivex.common_data.utils;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    private static volatile MainHandler instance;
    private Handler handler = null;

    private MainHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock lets concurrent first calls create only one.
     */
    public static MainHandler getInstance() {
        if (instance == null) {
            synchronized (MainHandler.class) {
                if (instance == null) {
                    instance = new MainHandler();
                }
            }
        }
        return instance;
    }

    public Handler getHandler() {
        return handler;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

}
