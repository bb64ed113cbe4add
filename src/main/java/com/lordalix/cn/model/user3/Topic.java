package com.lordalix.cn.model.user3;

/**
 * A topic a post can be tagged with.
 */
public class Topic {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
