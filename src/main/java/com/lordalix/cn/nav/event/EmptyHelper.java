package com.lordalix.cn.nav.event;

/**
 * EventBus event without data: the room's pages went back to the first; the hall comment bar resets.
 */
public class EmptyHelper {
}
