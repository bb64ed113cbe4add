package com.lordalix.cn.nav.event;

/**
 * EventBus event without data: a guild was joined or left; the guild square closes.
 */
public class EmptyStub {
}
