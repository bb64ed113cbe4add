package com.lordalix.cn.nav.event;

/**
 * EventBus event carrying one value: 1 when a user's remark or the log-in state changed (lists refresh), 0 when a photo was deleted.
 */
public class IntWrapper {
    private final int value;

    public IntWrapper(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
