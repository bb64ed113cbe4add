package com.lordalix.cn.model.im;

/**
 * An official news article; unread until the user has seen it.
 */
public class NewsArticle {
    private String content;
    private boolean unread;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
