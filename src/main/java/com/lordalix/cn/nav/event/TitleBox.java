package com.lordalix.cn.nav.event;

/**
 * EventBus event carrying one value: the account of a chat a message was just sent in.
 */
public class TitleBox {
    private final String value;

    public TitleBox(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
