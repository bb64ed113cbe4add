/*
 * A plain notice record with direct accessors and no checks; the date and the time are separate
 * strings, kept exactly as set.
 */
package com.lordalix.cn.model.entity;

/**
 * A system notice: opens url when tapped, unread until then.
 */
public class SystemNotice {
    private String title;
    private String url;
    private String createDate;
    private String createTime;
    /**
     * Defaults to false, so a notice built without setUnread(true) counts as read; setUnread
     * changes it in place.
     */
    private boolean unread;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
