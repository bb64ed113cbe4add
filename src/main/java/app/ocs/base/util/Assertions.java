package app.ocs.base.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * utils to do empty assertion checking
 *
 */
public final class Assertions {

    /**
     * check a object reference is empty or not
     * @param reference object reference
     * @param errorMessage error msg to throw when object is null
     * @param <T> generic type
     * @return target reference if checking passed, otherwise exception would be thrown
     */
    @NonNull
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            // String.valueOf accepts any object as the message, including null, which becomes
            // "null".
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }

    /**
     * check a String reference is empty or not
     * @param string target string reference
     * @return target reference if checking passed, otherwise exception would be thrown
     */
    public static String checkNotEmpty(String string) {
        // Both a null reference and a zero-length string throw.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        } else {
            return string;
        }
    }

    /**
     * check a expression is illegal state or not
     * @param expression expression
     * @param errorMessage error msg
     */
    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            // The message may be any object and is converted with String.valueOf.
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * whether target not on main thread,checking exception also will be thrown if target on main thread
     * @param errorMessage error msg
     */
    public static void checkNotMainThread(String errorMessage) {
        // Throws only on the main thread. Any other thread passes, including threads that have no
        // Looper.
        if (MainThreads.isMainThread()) {
            throw new IllegalStateException(errorMessage);
        }
    }

}
