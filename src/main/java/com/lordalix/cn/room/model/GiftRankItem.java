/*
 * Holds one rank row made of six String fields and one int gift count, with plain accessors. It
 * can be copied through clone.
 */
package com.lordalix.cn.room.model;

import androidx.annotation.NonNull;

public class GiftRankItem implements Cloneable {

    private String avator;

    private String giftImg;

    private String giftName;

    private int giftNum;

    private String homeId;

    private String homeNumber;

    private String nickname;

    public String getAvator() {
        return avator;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getHomeNumber() {
        return homeNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setHomeNumber(String homeNumber) {
        this.homeNumber = homeNumber;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Overrides Object.clone with a covariant return type, so callers get a GiftRankItem without
     * casting. The copy is field by field, which yields independent values here because every
     * field is a String or an int. Because the class implements Cloneable, super.clone() does not
     * throw, but the throws clause remains, so callers must still catch or declare
     * CloneNotSupportedException.
     */
    @NonNull
    @Override
    public GiftRankItem  clone() throws CloneNotSupportedException {
        return (GiftRankItem) super.clone();
    }
}
