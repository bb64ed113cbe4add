package com.lordalix.cn.nav.event;

/**
 * EventBus event carrying one value: the id of a revoked chat message.
 */
public class LongBox {
    private final long value;

    public LongBox(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
