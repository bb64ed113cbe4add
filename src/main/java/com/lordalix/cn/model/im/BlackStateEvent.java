/*
 * A mutable event: both user ids are ints, value is an int code and black is a flag, and each
 * reads 0 or false until set.
 */
package com.lordalix.cn.model.im;

/**
 * A change of the blacklist state between userId and toId.
 */
public class BlackStateEvent {
    private int value;
    private int userId;
    private int toId;
    /**
     * Nothing here ties black to value; each one is set on its own.
     */
    private boolean black;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }

    public boolean isBlack() {
        return black;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }
}
