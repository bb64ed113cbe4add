package com.lordalix.cn.nav.event;

/**
 * EventBus event without data: a noble was bought; the noble list reloads.
 */
public class EmptyTrigger {
}
