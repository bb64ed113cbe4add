/*
 * Carries one bank card's details as six text fields; Java serialization writes them all. No
 * serialVersionUID is declared, so the runtime computes one from the class shape, and a changed
 * class can no longer read data written by the old one.
 */
package com.lordalix.cn.model.user;

import java.io.Serializable;

/**
 * A bank card of the user, as edited on the bank card page.
 */
public class MyBankModel implements Serializable {
    private String id;
    private String phone;
    /**
     * Card and ID numbers are Strings, so leading zeros and long digit runs are kept as given.
     */
    private String bankCardNo;
    private String cardName;
    private String openingBank;
    private String idCardNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }
}
