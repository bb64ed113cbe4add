package com.lordalix.cn.action;

/**
 * Calls the screens make at points where no navigation is needed any more; each does nothing.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    public static void doNothing() {
    }

    public static void init() {
    }

    public static void prepare() {
    }

    public static void ignore(Object caller) {
    }
}
