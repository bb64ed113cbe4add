/*
 * Lets an action through at most once per configured interval, with one timestamp shared across
 * the process.
 */
package com.chuanglan.shanyan_sdk.utils;

import android.content.Context;

/**
 * 控制设定间隔内重复发生的请求（默认2s）
 */
public class ThrottleGate {

    private static long lastCheckTime = 0;

    public static boolean isIntervalElapsed(Context context) {
        // 默认 间隔
        long authPageFlag = SharedPrefsUtil.getLong2(context, "authPageFlag", 2L);
        long now = System.currentTimeMillis();
        // The interval is in seconds from the authPageFlag preference, default 2. With the last
        // pass at 10000 ms, a call at 11500 gives false and one at 12000 gives true; a clock that
        // went backwards also passes.
        if (now - lastCheckTime >= authPageFlag * 1000 || now - lastCheckTime < 0) {
            lastCheckTime = now;
            return true;
        }
        return false;
    }

}
