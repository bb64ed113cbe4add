package com.lordalix.cn.model.event;

/**
 * Posted to open the profile page of a user.
 */
public class OpenUserPageEvent {
    private final int userId;

    public OpenUserPageEvent(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
