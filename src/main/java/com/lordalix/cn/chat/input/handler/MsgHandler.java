package com.lordalix.cn.chat.input.handler;

/**
 * A kind of message that a custom holder shows: MsgHolderFactory.register maps a handler class to
 * the holder class for it.
 */
public interface MsgHandler {
}
