package com.lordalix.cn.nav.event;

/**
 * EventBus event from the socket: the lucky chest opened (with its page) or closed.
 */
public class NoticeInfo {
    private final boolean open;
    private final String url;

    public NoticeInfo(boolean open, String url) {
        this.open = open;
        this.url = url;
    }

    public NoticeInfo(boolean open) {
        this(open, null);
    }

    public boolean isOpen() {
        return open;
    }

    public String getUrl() {
        return url;
    }
}
