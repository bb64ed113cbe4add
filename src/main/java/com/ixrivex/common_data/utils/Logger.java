package com.ixrivex.common_data.utils;

import android.app.Application;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's one log helper. Every level goes to logcat. logFile lines, and every error with its
 * stack trace, are also appended to a day file (log_yyyyMMdd.txt) under the app's files dir once
 * initFileLogger has run; before that they only reach logcat.
 */
public class Logger {
    private static final String TAG = "Logger";
    private static final String LOG_DIR = "log";
    private static File logDir;

    /**
     * Runs from Application.onCreate: the folder lives in the app's files dir, found through the
     * running process's Application (the same lookup that the process-name helpers use), so the
     * logger needs no context handed in.
     */
    public static synchronized void initFileLogger() {
        Application application = null;
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            application = (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            Log.w(TAG, "initFileLogger: ", e);
        }
        if (application == null) {
            Log.w(TAG, "initFileLogger: application == null");
            return;
        }
        File dir = new File(application.getFilesDir(), LOG_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "initFileLogger: mkdirs failed " + dir);
            return;
        }
        logDir = dir;
    }

    /**
     * The file of today, or null while the file logger is not set up.
     */
    public static synchronized File getLogFile() {
        if (logDir == null) {
            return null;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return new File(logDir, "log_" + day + ".txt");
    }

    private static synchronized void writeFile(String level, String tag, String msg, Throwable tr) {
        File file = getLogFile();
        if (file == null) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        StringBuilder line = new StringBuilder()
                .append(time).append(' ').append(level).append('/').append(tag).append(": ").append(msg);
        if (tr != null) {
            line.append('\n').append(Log.getStackTraceString(tr));
        }
        line.append('\n');
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(line.toString());
        } catch (IOException e) {
            Log.w(TAG, "writeFile: ", e);
        }
    }

    public static void logFile(String tag, String msg) {
        Log.i(tag, msg);
        writeFile("I", tag, msg, null);
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    /**
     * The owner is a tag string or the object that logs; an object is tagged by its class name.
     */
    public static void log(Object owner, String msg) {
        String tag = owner instanceof String ? (String) owner
                : owner == null ? TAG : owner.getClass().getSimpleName();
        Log.d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logDebugTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logMessage(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logWarn(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void logWarnWithCause(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warnWithCause(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
        writeFile("E", tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
        writeFile("E", tag, msg, tr);
    }

    public static void logErrorWithCause(String tag, String msg, Throwable tr) {
        logError(tag, msg, tr);
    }

    public static void logWithException(String tag, String msg, Throwable tr) {
        logError(tag, msg, tr);
    }

    public static void logThrowable(String tag, Throwable tr) {
        logError(tag, String.valueOf(tr), tr);
    }

    public static void logException(String tag, Throwable tr) {
        logError(tag, String.valueOf(tr), tr);
    }

    public static void error(String tag, String msg) {
        logError(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        logError(tag, msg, tr);
    }

    public static void errorWithCause(String tag, String msg, Throwable tr) {
        logError(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        logError(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        logError(tag, msg, tr);
    }
}
