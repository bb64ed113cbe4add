package com.lordalix.cn.nav.event;

/**
 * EventBus event without data: the user asked to send a red packet in a chat.
 */
public class RedPacketEvent {
}
