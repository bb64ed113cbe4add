package com.lordalix.cn.nav.event;

/**
 * EventBus event without data: a topic was followed or unfollowed.
 */
public class TopicAttentionEvent {
}
