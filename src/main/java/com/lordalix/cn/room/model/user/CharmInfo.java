/*
 * Pairs a user with two charm figures and an integer author value. Both charm getters return ""
 * when their field is unset.
 */
package com.lordalix.cn.room.model.user;

import com.lordalix.cn.model.user3.UserInfo2;

public class CharmInfo {

    private int author;
    private String giftCharm;
    private String heartCharm;
    private UserInfo2 userInfo;

    public int getAuthor() {
        return author;
    }

    /**
     * Gives "" rather than null. getHeartCharm does the same.
     */
    public String getGiftCharm() {
        return giftCharm == null ? "" : giftCharm;
    }

    public String getHeartCharm() {
        return heartCharm == null ? "" : heartCharm;
    }

    /**
     * No default is applied here, so this is null until setUserInfo is called.
     */
    public UserInfo2 getUserInfo() {
        return userInfo;
    }

    public void setAuthor(int author) {
        this.author = author;
    }

    public void setGiftCharm(String giftCharm) {
        this.giftCharm = giftCharm;
    }

    public void setHeartCharm(String heartCharm) {
        this.heartCharm = heartCharm;
    }

    public void setUserInfo(UserInfo2 userInfo) {
        this.userInfo = userInfo;
    }
}
