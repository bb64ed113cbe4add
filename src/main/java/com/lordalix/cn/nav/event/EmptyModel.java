package com.lordalix.cn.nav.event;

/**
 * EventBus event without data: a bank card was added or changed.
 */
public class EmptyModel {
}
