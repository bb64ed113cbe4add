package com.lordalix.cn.nav.event;

/**
 * EventBus event carrying one value: true clears the official messages' unread marks, false the system notice's.
 */
public class BoolBox {
    private final boolean value;

    public BoolBox(boolean value) {
        this.value = value;
    }

    public boolean isFlag() {
        return value;
    }
}
