/*
 * Holds identity card fields (two card images and a card number), a name, a remark, an int status
 * and a boolean flag. Each String getter maps a null field to "", while status and the flag read 0
 * and false until set, so a fresh instance reads as empty, never as null.
 */
package com.lordalix.cn.model.auth;

public class RealNameInfo {

    private String cardBackImg;
    private String cardFrontImg;
    private String cardNo;
    private String name;
    private String remark;
    private int status;
    /**
     * Set by setAuthen, separately from status, so nothing here keeps the flag and status in step.
     */
    private boolean isAuthen;

    public String getCardBackImg() {
        return cardBackImg == null ? "" : cardBackImg;
    }

    public String getCardFrontImg() {
        return cardFrontImg == null ? "" : cardFrontImg;
    }

    public String getCardNo() {
        return cardNo == null ? "" : cardNo;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAuthen() {
        return isAuthen;
    }

    public void setAuthen(boolean authen) {
        isAuthen = authen;
    }

    public void setCardBackImg(String cardBackImg) {
        this.cardBackImg = cardBackImg;
    }

    public void setCardFrontImg(String cardFrontImg) {
        this.cardFrontImg = cardFrontImg;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
