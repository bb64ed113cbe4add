/*
 * Holds one static switch, on by default; logIfEnabled checks it before building the prefixed
 * line, while log builds it regardless.
 */
package com.prideno.mianmi.account.shield.log;

/**
 * 日志工具类：只拼接带版本前缀的日志内容，不做实际输出
 */
public class ShieldLogger {

    // 内部变量：是否打印日志
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        ShieldLogger.enabled = enabled;
    }

    public static void log(String message){
        String line = "5.2.0AK002B1125 " + message;
    }

    public static void logIfEnabled(String message){
        if (enabled){
            String line = "5.2.0AK002B1125 " + message;
        }
    }

}
