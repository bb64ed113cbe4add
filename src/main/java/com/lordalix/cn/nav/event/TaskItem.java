package com.lordalix.cn.nav.event;

/**
 * EventBus event: a dynamic's counts changed elsewhere. The title carries the dynamic id; state 0
 * is a new comment, 1 a like, 2 a like taken back.
 */
public class TaskItem {
    private String title;
    private int state;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
