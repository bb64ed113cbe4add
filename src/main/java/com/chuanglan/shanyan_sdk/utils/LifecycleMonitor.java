/*
 * Keeps one process-wide monitor that adapts SDK callbacks to the app's activity lifecycle.
 * registerCallback wraps a callback so that only onActivityStopped is forwarded, stores the
 * wrapper under that callback and registers it with the application. unregisterCallback finds the
 * wrapper through the same callback object and removes it.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands activity events of the app to SDK callbacks: each callback hears every activity that
 * goes to the background (stopped).
 */
public class LifecycleMonitor {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built monitor to
     * other threads.
     */
    private static volatile LifecycleMonitor instance;
    private final Map<ActivityLifecycleCallback, Application.ActivityLifecycleCallbacks> registered = new ConcurrentHashMap<>();

    public interface ActivityLifecycleCallback {
        void onActivityEvent(Activity activity);
    }

    public static LifecycleMonitor getInstance() {
        if (instance == null) {
            synchronized (LifecycleMonitor.class) {
                if (instance == null) {
                    instance = new LifecycleMonitor();
                }
            }
        }
        return instance;
    }

    public void registerCallback(Application application, final ActivityLifecycleCallback callback) {
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override public void onActivityStarted(Activity activity) {}

            @Override public void onActivityResumed(Activity activity) {}

            @Override public void onActivityPaused(Activity activity) {}

            @Override public void onActivityStopped(Activity activity) {
                callback.onActivityEvent(activity);
            }

            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override public void onActivityDestroyed(Activity activity) {}
        };
        // Registering the same callback again replaces its map entry, so a later
        // unregisterCallback removes only the newest wrapper.
        registered.put(callback, callbacks);
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    public void unregisterCallback(Application application, ActivityLifecycleCallback callback) {
        // Because the wrapper is taken from the map first, unregistering an unknown or already
        // removed callback does nothing.
        Application.ActivityLifecycleCallbacks callbacks = registered.remove(callback);
        if (callbacks != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }
}
