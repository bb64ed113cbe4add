package com.lordalix.cn.nav.event;

/**
 * EventBus event without data: the unread message count changed; the room's message badge refreshes.
 */
public class Offset {
}
