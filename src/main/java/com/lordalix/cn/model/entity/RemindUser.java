/*
 * Holds a mention target as two strings; userId is text, not a number, and both fields stay null
 * until set.
 */
package com.lordalix.cn.model.entity;

/**
 * A user mentioned in a message.
 */
public class RemindUser {
    private String userId;
    private String nickname;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
