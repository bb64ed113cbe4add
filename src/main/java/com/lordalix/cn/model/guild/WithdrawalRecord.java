/*
 * Holds a withdrawal row with direct accessors and no checks; every value is kept exactly as set.
 */
package com.lordalix.cn.model.guild;

/**
 * A guild member's withdrawal: who, how much, when, and its status.
 */
public class WithdrawalRecord {
    private String avator;
    private String nickname;
    private String number;
    /**
     * The amount is a string, so it is shown as it was received, and any sum or comparison must
     * parse it first.
     */
    private String extractPrice;
    private String createTime;
    /**
     * A bare int code that reads 0 until set; reason is a separate free-text string kept alongside
     * it.
     */
    private int status;
    /**
     * id is the only int identifier here; number and the other text fields stay null until set.
     */
    private int id;
    private String reason;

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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getExtractPrice() {
        return extractPrice;
    }

    public void setExtractPrice(String extractPrice) {
        this.extractPrice = extractPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
