package com.lordalix.cn.bean.room;

/**
 * Response data of HomeApi.listEmojiGifts; no caller reads a field of it.
 */
public class EmojiInfo {
}
