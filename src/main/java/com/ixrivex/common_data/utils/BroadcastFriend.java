/*
 * Tells whether this app's own process is in the foreground by scanning the running processes that
 * the ActivityManager reports.
 */
package com.ixrivex.common_data.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class BroadcastFriend {

    /**
     * True while this app's process runs in the foreground.
     */
    public static boolean isInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named after the package can match, and the first match decides. A
            // lower importance, such as visible or service, counts as not foreground.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
