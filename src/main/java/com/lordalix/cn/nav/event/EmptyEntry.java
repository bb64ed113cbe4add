package com.lordalix.cn.nav.event;

/**
 * EventBus event without data: the song state of the room changed; the song panel refreshes.
 */
public class EmptyEntry {
}
