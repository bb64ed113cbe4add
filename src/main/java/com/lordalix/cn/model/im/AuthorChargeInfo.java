/*
 * PagingResp of ChatMessage items that also holds an int author flag and one separate ChatMessage
 * in chargeInfo.
 */
package com.lordalix.cn.model.im;

import com.ixrivex.common_data.model.PagingResp;
import com.lordalix.cn.message.ChatMessage;

public class AuthorChargeInfo extends PagingResp<ChatMessage> {
    private int author;
    private ChatMessage chargeInfo;

    /**
     * True only when author is exactly 1; the default 0 and every other value give false.
     */
    public boolean isAuthor() {
        return author == 1;
    }

    public int getAuthor() {
        return author;
    }

    public ChatMessage getChargeInfo() {
        return chargeInfo;
    }

    public void setAuthor(int author) {
        this.author = author;
    }

    public void setChargeInfo(ChatMessage chargeInfo) {
        this.chargeInfo = chargeInfo;
    }
}
