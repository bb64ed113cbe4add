/*
 * Runnable that closes the keyboard and then the emoji, more and voice panels of the given
 * MsgSendLayout.
 */
package com.lordalix.cn.chat.input;

class HidePanelsRunnable implements Runnable {
    
    final MsgSendLayout layout;
    
    HidePanelsRunnable(MsgSendLayout layout) {
        this.layout = layout;
    }
    
    @Override
    public void run() {
        layout.hideKeyboard();
        layout.hideEmojiPanel();
        layout.hideMorePanel();
        layout.hideVoicePanel();
    }
}
