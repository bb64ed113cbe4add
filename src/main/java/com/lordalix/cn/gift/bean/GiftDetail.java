/*
 * Holds one gift's display data as a mutable value object: name, count, price, several image and
 * animation references, an adjust type, and the user it concerns. Each field is read and written
 * only through its matching getter and setter. Only getPathImg changes what it returns, giving an
 * empty string in place of null. Every other getter returns the stored value as it is, so String
 * fields can come back null and int fields default to 0 until set.
 */
package com.lordalix.cn.gift.bean;

/**
 * 礼物详情
 */
public class GiftDetail {
    private int adjustType;
    private String floatImg;
    private String giftImg;
    private String giftName;
    private int giftNum;
    private String giftSvga;
    /**
     * The only field whose getter masks null, so callers of getPathImg never need a null check,
     * unlike the other image fields here.
     */
    private String pathImg;
    /**
     * Held as a String rather than a number, so any arithmetic or comparison needs the caller to
     * parse it first.
     */
    private String price;
    private String screenImg;
    private String userId;
    private String userName;

    public int getAdjustType() {
        return adjustType;
    }

    public String getFloatImg() {
        return floatImg;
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

    public String getGiftSvga() {
        return giftSvga;
    }

    public String getPathImg() {
        // An unset or null path yields "" rather than null; an explicitly set "" is returned
        // unchanged, so the two cases cannot be told apart through this getter.
        return pathImg == null ? "" : pathImg;
    }

    public String getPrice() {
        return price;
    }

    public String getScreenImg() {
        return screenImg;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAdjustType(int adjustType) {
        this.adjustType = adjustType;
    }

    public void setFloatImg(String floatImg) {
        this.floatImg = floatImg;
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

    public void setGiftSvga(String giftSvga) {
        this.giftSvga = giftSvga;
    }

    public void setPathImg(String pathImg) {
        this.pathImg = pathImg;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setScreenImg(String screenImg) {
        this.screenImg = screenImg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
