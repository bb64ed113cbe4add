package com.lordalix.cn.room.model.user;

import com.lordalix.cn.room.data.CharmUserInfo;

/**
 * The two charm getters default to "". userInfo and author are returned exactly as stored.
 */
public class CharmInfo {

    private int author;
    private String giftCharm;
    private String heartCharm;
    private CharmUserInfo userInfo;

    public int getAuthor() {
        return author;
    }

    /**
     * Null becomes "". An empty result cannot tell "unset" apart from an empty value.
     */
    public String getGiftCharm() {
        return giftCharm == null ? "" : giftCharm;
    }

    public String getHeartCharm() {
        return heartCharm == null ? "" : heartCharm;
    }

    public CharmUserInfo getUserInfo() {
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

    public void setUserInfo(CharmUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
