/*
 * Holds the fields of a gift broadcast, all kept as strings: gift name, giftNum, giftSvga,
 * homeNumber, nickname, receiveName, text, svgaKey and svgaBackImg. It has no Realm or framework
 * ties and is filled only through its setters. Every getter returns an empty string in place of
 * null, so display code can bind the values directly.
 */
package com.lordalix.cn.room.model;

public class GiftBroadcast {
    private String giftName;
    /**
     * The gift count is held as text, so an unset count reads back as an empty string rather than
     * 0, and any arithmetic on it needs parsing first.
     */
    private String giftNum;
    private String giftSvga;

    private String homeNumber;
    private String nickname;
    private String receiveName;
    private String text;
    private String svgaKey;
    private String svgaBackImg;

    public String getGiftName() {
        return giftName == null ? "" : giftName;
    }

    public String getGiftNum() {
        return giftNum == null ? "" : giftNum;
    }

    public String getGiftSvga() {
        return giftSvga == null ? "" : giftSvga;
    }

    public String getHomeNumber() {
        return homeNumber == null ? "" : homeNumber;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public String getReceiveName() {
        return receiveName == null ? "" : receiveName;
    }

    public String getSvgaBackImg() {
        return svgaBackImg == null ? "" : svgaBackImg;
    }

    public String getSvgaKey() {
        return svgaKey == null ? "" : svgaKey;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftSvga(String giftSvga) {
        this.giftSvga = giftSvga;
    }

    public void setHomeNumber(String homeNumber) {
        this.homeNumber = homeNumber;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public void setSvgaBackImg(String svgaBackImg) {
        this.svgaBackImg = svgaBackImg;
    }

    public void setSvgaKey(String svgaKey) {
        this.svgaKey = svgaKey;
    }

    public void setText(String text) {
        this.text = text;
    }
}
