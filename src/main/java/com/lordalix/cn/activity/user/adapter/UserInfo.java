/*
 * Plain mutable holder for a user's display data: account name, nickname, cover, avatar and
 * signature, each with a getter and a setter.
 */
package com.lordalix.cn.activity.user.adapter;

/**
 * There is no constructor and no default value, so every getter returns null until its setter has
 * been called.
 */
public class UserInfo {

    private String name;//用户昵称用户名
    private String nickname;//个人昵称
    private String cover;//封面图像
    private String avatar;//头像
    private String sign;//个性签名

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCover() {
        return cover;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSign() {
        return sign;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }


    public void setSign(String sign) {
        this.sign = sign;
    }
}
