/*
 * Holds only the avatar and nickname shown for the user who ordered a song; both read null until
 * set.
 */
package com.lordalix.cn.model.user;

/**
 * The user who ordered a song.
 */
public class UserInfo {
    private String avator;
    private String nickname;

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
