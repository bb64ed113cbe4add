package com.lordalix.cn.nav.event;

/**
 * EventBus event carrying one value: the id of a deleted dynamic.
 */
public class StringBox {
    private final String value;

    public StringBox(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
