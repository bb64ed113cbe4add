package com.lordalix.cn.nav.event;

/**
 * EventBus event carrying one value: the user's ban state from the socket (3 banned from speaking, 5 free again).
 */
public class IntBox {
    private final int value;

    public IntBox(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
