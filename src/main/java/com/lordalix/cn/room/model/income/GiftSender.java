/*
 * Describes one gift given in a room: who sent it (avatar and nickname), the gift's title, image
 * and count, and the diamond and admin income figures, all as strings. It is a plain data object
 * with no parsing.
 */
package com.lordalix.cn.room.model.income;

public class GiftSender {

    private String avator;
    private String createTime;
    private String diamonds;
    private String giftCount;
    private String giftImg;
    private String giftTitle;
    private String homeAdminIncome;
    private String nickname;

    /**
     * Unlike most getters here, this one and getCreateTime return null when the field was never
     * set.
     */
    public String getAvator() {
        return avator;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns "" instead of null. The same pattern applies to the giftCount, giftImg, giftTitle,
     * homeAdminIncome and nickname getters, so callers can use these values directly, for example
     * in string concatenation, without a null check.
     */
    public String getDiamonds() {
        return diamonds == null ? "" : diamonds;
    }

    public String getGiftCount() {
        return giftCount == null ? "" : giftCount;
    }

    public String getGiftImg() {
        return giftImg == null ? "" : giftImg;
    }

    public String getGiftTitle() {
        return giftTitle == null ? "" : giftTitle;
    }

    public String getHomeAdminIncome() {
        return homeAdminIncome == null ? "" : homeAdminIncome;
    }

    public String getNickname() {
        return nickname == null ? "" : nickname;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiamonds(String diamonds) {
        this.diamonds = diamonds;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public void setGiftTitle(String giftTitle) {
        this.giftTitle = giftTitle;
    }

    public void setHomeAdminIncome(String homeAdminIncome) {
        this.homeAdminIncome = homeAdminIncome;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
