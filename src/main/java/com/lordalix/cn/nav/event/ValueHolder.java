package com.lordalix.cn.nav.event;

/**
 * EventBus event carrying one value: 1 asks the H5 page to reload its lucky label count.
 */
public class ValueHolder {
    private final int value;

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
