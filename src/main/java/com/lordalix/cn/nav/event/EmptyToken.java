package com.lordalix.cn.nav.event;

/**
 * EventBus event without data: a guild was created or edited; guild pages reload.
 */
public class EmptyToken {
}
