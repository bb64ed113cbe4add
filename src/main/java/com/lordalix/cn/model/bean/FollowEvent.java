package com.lordalix.cn.model.bean;

/**
 * Posted when the user follows the peer from a chat tip.
 */
public class FollowEvent {
    private final int userId;

    public FollowEvent(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
