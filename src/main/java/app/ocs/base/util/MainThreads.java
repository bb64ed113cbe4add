package app.ocs.base.util;

import android.os.Looper;

/**
 * Main class to do main thread related jobs
 */
public final class MainThreads {


    /**
     * Whether running on main thread.
     *
     * @return true is main thread, otherwise false
     */
    public static boolean isMainThread() {
        // myLooper is null on threads without a Looper, so those count as not main.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
