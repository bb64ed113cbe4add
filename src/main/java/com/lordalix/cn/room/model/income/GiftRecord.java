/*
 * Carries one gift entry as strings and ints: the gift's mall id and title, an integer type,
 * count, unit price and total price, the ids of the sender, receiver and home, and a creation
 * time. It is a plain data object with paired getters and setters and no logic. Nothing converts
 * or checks the values, and the numeric fields default to 0 when they are never set.
 */
package com.lordalix.cn.room.model.income;

public class GiftRecord {

    private String createTime;
    private int giftMallId;
    private String giftMallTitle;
    /**
     * An int whose meaning this class does not define. Callers decide what each value means.
     */
    private int giveGiftType;
    private String homeId;
    private int id;
    private int num;
    private int price;
    private String sendUserId;
    /**
     * Stored on its own rather than derived. With num 3 and price 10 it stays whatever
     * setTotalPrice gave, not 30, unless the caller sets it to match.
     */
    private int totalPrice;
    private String userId;

    public String getCreateTime() {
        return createTime;
    }

    public int getGiftMallId() {
        return giftMallId;
    }

    public String getGiftMallTitle() {
        return giftMallTitle;
    }

    public int getGiveGiftType() {
        return giveGiftType;
    }

    public String getHomeId() {
        return homeId;
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public int getPrice() {
        return price;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGiftMallId(int giftMallId) {
        this.giftMallId = giftMallId;
    }

    public void setGiftMallTitle(String giftMallTitle) {
        this.giftMallTitle = giftMallTitle;
    }

    public void setGiveGiftType(int giveGiftType) {
        this.giveGiftType = giveGiftType;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
