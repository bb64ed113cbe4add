/*
 * Describes one gift sent from one user to another: the gift's details and images, the sender's
 * and receiver's ids, names and avatars, and a diamonds count. Every getter returns its raw field,
 * so Strings stay null until set, and no field is computed from another.
 */
package com.lordalix.cn.model.room;

public class GiftSendInfo {

    /**
     * Set on its own; nothing here derives it from giftCount and giftPrice, so it holds whatever
     * value was set.
     */
    private int diamonds;
    private String formUserAvator;
    /**
     * Sender fields use the formUser prefix and receiver fields use toUser; both ids are ints,
     * while the names and avatars are Strings.
     */
    private int formUserId;
    private String formUserNickName;
    /**
     * giftBigImg, giftImg and giftSmallImg are separate fields; setting one leaves the others as
     * they were, null if never set.
     */
    private String giftBigImg;
    private int giftCount;
    private int giftId;
    private String giftImg;
    private String giftName;
    /**
     * A String while giftCount and diamonds are ints, so a total needs parsing first: a price of
     * "10" with a count of 3 becomes 10 × 3 = 30 only after Integer.parseInt.
     */
    private String giftPrice;
    private String giftSmallImg;
    private int giftType;
    private String toUserAvator;
    private int toUserId;
    private String toUserNickName;

    public int getDiamonds() {
        return diamonds;
    }

    public String getFormUserAvator() {
        return formUserAvator;
    }

    public int getFormUserId() {
        return formUserId;
    }

    public String getFormUserNickName() {
        return formUserNickName;
    }

    public String getGiftBigImg() {
        return giftBigImg;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftPrice() {
        return giftPrice;
    }

    public String getGiftSmallImg() {
        return giftSmallImg;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getToUserAvator() {
        return toUserAvator;
    }

    public int getToUserId() {
        return toUserId;
    }

    public String getToUserNickName() {
        return toUserNickName;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public void setFormUserAvator(String formUserAvator) {
        this.formUserAvator = formUserAvator;
    }

    public void setFormUserId(int formUserId) {
        this.formUserId = formUserId;
    }

    public void setFormUserNickName(String formUserNickName) {
        this.formUserNickName = formUserNickName;
    }

    public void setGiftBigImg(String giftBigImg) {
        this.giftBigImg = giftBigImg;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftPrice(String giftPrice) {
        this.giftPrice = giftPrice;
    }

    public void setGiftSmallImg(String giftSmallImg) {
        this.giftSmallImg = giftSmallImg;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setToUserAvator(String toUserAvator) {
        this.toUserAvator = toUserAvator;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserNickName(String toUserNickName) {
        this.toUserNickName = toUserNickName;
    }
}
