package com.lordalix.cn.nav.event;

/**
 * EventBus event carrying one value: the account of the chat whose red packet button was tapped;
 * the chat's screen hears it as the {@link RedPacketEvent} it is.
 */
public class TitleBox extends RedPacketEvent {
    private final String value;

    public TitleBox(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
