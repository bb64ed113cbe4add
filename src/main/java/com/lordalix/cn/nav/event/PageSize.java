package com.lordalix.cn.nav.event;

/**
 * EventBus event without data: the profile was edited.
 */
public class PageSize {
}
