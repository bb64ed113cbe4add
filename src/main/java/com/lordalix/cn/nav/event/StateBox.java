package com.lordalix.cn.nav.event;

/**
 * EventBus event carrying one value: the main tab to show (0 home, 1 dynamic, 2 messages, 3 mine).
 */
public class StateBox {
    private final int value;

    public StateBox(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
