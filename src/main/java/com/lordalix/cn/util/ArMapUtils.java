package com.lordalix.cn.util;

/**
 * Shared instance the user search list asks for while it binds a row; it holds no state.
 */
public final class ArMapUtils {

    private static volatile ArMapUtils instance;

    private ArMapUtils() {
    }

    public static ArMapUtils getInstance() {
        if (instance == null) {
            synchronized (ArMapUtils.class) {
                if (instance == null) {
                    instance = new ArMapUtils();
                }
            }
        }
        return instance;
    }
}
