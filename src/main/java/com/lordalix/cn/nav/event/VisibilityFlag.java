package com.lordalix.cn.nav.event;

/**
 * EventBus event carrying one value: whether the user owns a room (home page entry visible).
 */
public class VisibilityFlag {
    private final boolean value;

    public VisibilityFlag(boolean value) {
        this.value = value;
    }

    public boolean isFlag() {
        return value;
    }
}
