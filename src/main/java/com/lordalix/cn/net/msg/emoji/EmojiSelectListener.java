package com.lordalix.cn.net.msg.emoji;

/**
 * Told what the emoji picker chose: an emoji's text, or "/DEL" for the delete key.
 */
public interface EmojiSelectListener {
    void onEmojiSelected(String emoji);

    void onStickerSelected(String category, String sticker);
}
