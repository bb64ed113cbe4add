package com.lordalix.cn.nav.event;

/**
 * EventBus event without data: a dynamic was deleted from its detail page.
 */
public class EmptyExtra {
}
