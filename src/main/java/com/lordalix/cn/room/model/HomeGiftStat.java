/*
 * Holds one gift statistics record as fifteen fields with matching getters and setters and no
 * other logic. Fourteen of the fields are Strings, including giftTotalValue, knapsacksGiftValue,
 * luckyGiftValue and straightBrushValue; only version is an int.
 */
package com.lordalix.cn.room.model;

public class HomeGiftStat {

    private String id;

    private String homeId;

    private String userId;

    private String straightBrushRemake;

    private String straightBrushValue;

    private String avator;

    private String nickname;

    /**
     * giftTotalValue is a String, and nothing here ties it to knapsacksGiftValue, luckyGiftValue
     * or straightBrushValue. Any sum or comparison must parse them in the caller, which must also
     * handle null and text that is not a number.
     */
    private String giftTotalValue;

    private String knapsacksGiftValue;

    private String luckyGiftValue;

    private String number;

    /**
     * Times are kept as raw Strings with no parsing or format check, so ordering createTime
     * against endTime is left to the caller.
     */
    private String createTime;

    private String endTime;

    /**
     * receiveUserId and userId are both plain Strings, and nothing here checks how they relate.
     */
    private String receiveUserId;

    /**
     * This is the only primitive field, so it reads 0 when never set, while every String field
     * reads null.
     */
    private int version;

    public String getId() {
        return id;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getUserId() {
        return userId;
    }

    public String getStraightBrushRemake() {
        return straightBrushRemake;
    }

    public String getStraightBrushValue() {
        return straightBrushValue;
    }

    public String getAvator() {
        return avator;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGiftTotalValue() {
        return giftTotalValue;
    }

    public String getKnapsacksGiftValue() {
        return knapsacksGiftValue;
    }

    public String getLuckyGiftValue() {
        return luckyGiftValue;
    }

    public String getNumber() {
        return number;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getReceiveUserId() {
        return receiveUserId;
    }

    public int getVersion() {
        return version;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStraightBrushRemake(String straightBrushRemake) {
        this.straightBrushRemake = straightBrushRemake;
    }

    public void setStraightBrushValue(String straightBrushValue) {
        this.straightBrushValue = straightBrushValue;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGiftTotalValue(String giftTotalValue) {
        this.giftTotalValue = giftTotalValue;
    }

    public void setKnapsacksGiftValue(String knapsacksGiftValue) {
        this.knapsacksGiftValue = knapsacksGiftValue;
    }

    public void setLuckyGiftValue(String luckyGiftValue) {
        this.luckyGiftValue = luckyGiftValue;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setReceiveUserId(String receiveUserId) {
        this.receiveUserId = receiveUserId;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
