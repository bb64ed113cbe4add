package com.lordalix.cn.nav.event;

/**
 * EventBus event carrying one value: whether the socket is online.
 */
public class FlagBox {
    private final boolean value;

    public FlagBox(boolean value) {
        this.value = value;
    }

    public boolean isFlag() {
        return value;
    }
}
