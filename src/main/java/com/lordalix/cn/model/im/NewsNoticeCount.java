/*
 * Two independent unread counters held as ints; both read 0 until set, and neither is checked for
 * negative values.
 */
package com.lordalix.cn.model.im;

/**
 * Unread official notices and news.
 */
public class NewsNoticeCount {
    private int noticeNum;
    private int newsNum;

    public int getNoticeNum() {
        return noticeNum;
    }

    public void setNoticeNum(int noticeNum) {
        this.noticeNum = noticeNum;
    }

    public int getNewsNum() {
        return newsNum;
    }

    public void setNewsNum(int newsNum) {
        this.newsNum = newsNum;
    }
}
