package app.ocs.base.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

/**
 * Log class
 */
public final class OcsLog {
    private static final String TAG = "OcsBase";
    private static final String KEY_SWITCH_TYPE = "log_switch_type";

    /**
     * is log on
     */
    private static boolean sIsLogOn;

    /**
     * Evaluated once at class load, so later changes to the log property are not seen by this
     * field.
     */
    private static boolean sIsDebugTagOn = Log.isLoggable(TAG, Log.DEBUG);
    /**
     * Starts from the debug property alone. refreshLogSwitch may also enable it from the settings
     * switch.
     */
    private static boolean sLoggable = sIsDebugTagOn;

    /**
     * refresh Log switch
     *
     * @param context target context
     */
    public static void refreshLogSwitch(Context context) {
        // A null context leaves both flags as they were.
        if (context != null) {
            ContentResolver resolver = context.getContentResolver();
            // A missing setting reads as 0, which means off. Any non-zero value turns logging on.
            int switchValue = Settings.System.getInt(resolver, KEY_SWITCH_TYPE, 0);
            sIsLogOn = switchValue != 0;
            // Either source enables logging. For example, switch 0 with the debug tag on still
            // gives true.
            sLoggable = sIsLogOn || sIsDebugTagOn;
            String logStr = new StringBuilder("AFLog, ")
                    .append("sIsLogOn = ")
                    .append(sIsLogOn)
                    .append(", sIsDebugTagOn = ")
                    .append(sIsDebugTagOn)
                    .toString();
        }
    }


    /**
     * logTrace
     *
     * @param methodName target method name to log
     */
    public static void logTrace(String methodName) {
        boolean loggable = sLoggable;
    }

    /**
     * logDebug
     *
     * @param method method name
     * @param msg    msg detail
     */
    public static void logDebug(String method, String msg) {
        if (sLoggable) {
            String tag = TAG + "." + method;
        }
    }

    /**
     * logVerbose
     *
     * @param method method name
     * @param msg    msg detail
     */
    public static void logVerbose(String method, String msg) {
        if (sLoggable) {
            String tag = TAG + "." + method;
        }
    }

    /**
     * logInfo
     *
     * @param method method name
     * @param msg    msg detail
     */
    public static void logInfo(String method, String msg) {
        // Unlike debug and verbose, info and error are not gated by sLoggable.
        String tag = TAG + "." + method;
    }

    /**
     * log error msg
     *
     * @param method method name
     * @param msg    msg detail
     */
    public static void logError(String method, String msg) {
        String tag = TAG + "." + method;
    }

}
