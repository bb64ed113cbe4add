/*
 * A pickable user row with direct accessors; select starts false and changes in place through
 * setSelect.
 */
package com.lordalix.cn.model.im;

/**
 * A user that can be picked from a list, e.g. to be mentioned.
 */
public class SelectableUser {
    /**
     * userId is a string; all three text fields stay null until set, and nothing here checks them.
     */
    private String userId;
    private String nickname;
    private String avator;
    private boolean select;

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

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
