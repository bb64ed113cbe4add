package com.lordalix.cn.nav.event;

/**
 * EventBus event without data: a guild application was handled; the management page reloads.
 */
public class EmptyRecord {
}
