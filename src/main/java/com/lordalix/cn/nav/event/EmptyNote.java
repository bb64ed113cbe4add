package com.lordalix.cn.nav.event;

/**
 * EventBus event without data: chat records were deleted; the conversation list reloads.
 */
public class EmptyNote {
}
