/*
 * Holds a card's id, bank name and card number as text with plain accessors; unlike MyBankModel it
 * is not Serializable and carries no phone or ID card number.
 */
package com.lordalix.cn.model.user3;

/**
 * A bank card of the user.
 */
public class BankCard {
    private String id;
    private String bankName;
    private String bankCardNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }
}
