/*
 * Finds the name of the current process and checks whether it is the app's main process.
 * resolveProcessName tries Application.getProcessName on Android 9 and later, then
 * ActivityThread.currentProcessName by reflection, then /proc/<pid>/cmdline, and takes the first
 * non-empty result.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;

/**
 * 进程相关的工具方法
 */
public class ProcessNameUtil {

    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    public static String readProcessCmdline(int pid) {
        try {
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
                // cmdline separates arguments with NUL bytes, so "com.app:push\0" becomes
                // "com.app:push". An empty file makes readLine return null, which lands in the
                // catch and gives null.
                return reader.readLine().replace('\0', ' ').trim();
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            return null;
        }
    }

    public static String resolveProcessName(Context context) {
        String processName = getProcessName();
        if (!TextUtils.isEmpty(processName)) return processName;

        processName = getProcessNameViaReflection();
        if (!TextUtils.isEmpty(processName)) return processName;

        return readCurrentProcessCmdline(context);
    }

    public static String getProcessNameViaReflection() {
        String processName = null;
        try {
            // Loads the class without initializing it; any failure, such as a missing method,
            // leaves the result null.
            Class<?> at = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method m = at.getDeclaredMethod("currentProcessName");
            m.setAccessible(true);
            Object o = m.invoke(null);
            if (o instanceof String) {
                processName = (String) o;
            }
        } catch (final Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        String processName = resolveProcessName(context);
        String packageName = context.getPackageName();
        // The main process carries the package name, e.g. "com.app" matches but "com.app:push"
        // does not; a null name gives false. context must be non-null here.
        return packageName.equals(processName);
    }

    public static String readCurrentProcessCmdline(Context context) {
        final String processName = null;
        // The context is only checked for null; the read itself uses the current pid.
        if (context == null) {
            return processName;
        }

        int pid = android.os.Process.myPid();
        return readProcessCmdline(pid);
    }

}
