package com.chuanglan.shanyan_sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Main-thread posting, permission checks and the app and device names.
 */
public class DeviceUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Whether a step may go on: it needs a context and the network permission. step names the
     * caller in the log (1 init, 2 pre-fetch, 3 auth page and authentication).
     */
    public static boolean checkPermission(int step, Context context) {
        if (context == null) {
            Logger.logVerbose("ExceptionShanYanTask", "checkPermission step", step, "context is null");
            return false;
        }
        if (context.checkCallingOrSelfPermission("android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
            Logger.logVerbose("ExceptionShanYanTask", "checkPermission step", step, "no INTERNET permission");
            return false;
        }
        return true;
    }

    /**
     * Asks for the permissions not yet granted. Only an activity can show the request; for any
     * other context the missing ones are logged.
     */
    public static void requestPermissions(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(missing.toArray(new String[0]), 0);
        } else {
            Logger.logInfo("ProcessShanYanLogger", "requestPermissions missing", missing);
        }
    }

    public static String getAppName(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return String.valueOf(context.getPackageManager().getApplicationLabel(info));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase();
    }

    public static String getBuildVersion() {
        return Build.DISPLAY;
    }
}
