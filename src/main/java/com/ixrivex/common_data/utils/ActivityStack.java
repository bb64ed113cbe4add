/*
 * Keeps track of activities in two separate ways: a static, lock-guarded weak reference to one
 * current activity, and a per-instance list used to finish or drop activities as a group. The two
 * share no state, so setting the current activity does not add it to the list.
 */
package com.ixrivex.common_data.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    /**
     * Weak, so a recorded activity can still be garbage collected, and getCurrentActivity then
     * returns null.
     */
    private static WeakReference<Activity> currentActivity;
    private static Object lock = new Object();

    public static Activity getCurrentActivity() {
        synchronized (lock) {
            return currentActivity != null ? currentActivity.get() : null;
        }
    }

    public static void setCurrentActivity(Activity currentActivity) {
        synchronized (lock) {
            ActivityStack.currentActivity = new WeakReference<Activity>(currentActivity);
        }
    }

    private List<Activity> activities = new ArrayList<>();


    /**
     * 添加Activity到容器中
     */
    public void addActivity(Activity activity) {
        if (activity != null) {
            activities.add(activity);
        }
    }

    /**
     * 遍历所有Activity并finish
     */
    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * 移除指定Activity
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }
}
