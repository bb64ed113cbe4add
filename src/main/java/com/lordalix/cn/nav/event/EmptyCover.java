package com.lordalix.cn.nav.event;

/**
 * EventBus event without data: a payment went through (wallet, red packet).
 */
public class EmptyCover {
}
