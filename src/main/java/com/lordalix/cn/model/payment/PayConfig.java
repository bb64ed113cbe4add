/*
 * Holds payment settings as nullable Boolean flags, int codes and amounts, a wxAppId string and a
 * list of ExchangeItem entries that ExchangeConfig reuses. Fields are exposed through plain
 * accessors. Only the exchange list and ExchangeItem's moneyValue get fallbacks when unset.
 */
package com.lordalix.cn.model.payment;

import java.util.ArrayList;

public class PayConfig {
    /**
     * aliPay, bankCard, realNameStatus and weChat are Boolean objects, so their getters can return
     * null. Unboxing such a result into a boolean throws a NullPointerException, so compare with
     * Boolean.TRUE.equals or check for null first.
     */
    private Boolean aliPay;
    private int aPPvxType;
    private Boolean bankCard;
    private int diamond;
    private int aPPzfbType;
    private double realNameLimitAmount;
    private Boolean realNameStatus;
    private ArrayList<ExchangeItem> exchangeList;
    private int sumUserRecharge;
    private Boolean weChat;
    private String wxAppId;

    public Boolean getAliPay() {
        return aliPay;
    }

    public Boolean getBankCard() {
        return bankCard;
    }

    public int getDiamond() {
        return diamond;
    }

    public ArrayList<ExchangeItem> getExchangeList() {
        // A null list is replaced on each call by a new empty list that is not stored.
        return exchangeList == null ? new ArrayList<>() : exchangeList;
    }

    public double getRealNameLimitAmount() {
        return realNameLimitAmount;
    }

    public Boolean getRealNameStatus() {
        return realNameStatus;
    }

    public int getSumUserRecharge() {
        return sumUserRecharge;
    }

    public Boolean getWeChat() {
        return weChat;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    /**
     * aPPvxType and aPPzfbType are plain ints that read 0 until set.
     */
    public int getaPPvxType() {
        return aPPvxType;
    }

    public int getaPPzfbType() {
        return aPPzfbType;
    }

    public void setAliPay(Boolean aliPay) {
        this.aliPay = aliPay;
    }

    public void setBankCard(Boolean bankCard) {
        this.bankCard = bankCard;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setExchangeList(ArrayList<ExchangeItem> exchangeList) {
        this.exchangeList = exchangeList;
    }

    public void setRealNameLimitAmount(double realNameLimitAmount) {
        this.realNameLimitAmount = realNameLimitAmount;
    }

    public void setRealNameStatus(Boolean realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public void setSumUserRecharge(int sumUserRecharge) {
        this.sumUserRecharge = sumUserRecharge;
    }

    public void setWeChat(Boolean weChat) {
        this.weChat = weChat;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setaPPvxType(int aPPvxType) {
        this.aPPvxType = aPPvxType;
    }

    public void setaPPzfbType(int aPPzfbType) {
        this.aPPzfbType = aPPzfbType;
    }

    public static class ExchangeItem {
        private int charmValue;
        private int diamondValue;
        private int itemId;
        private String moneyValue;
        /**
         * isSelect defaults to false; its accessors are isSelect and setSelect.
         */
        private boolean isSelect;

        public int getCharmValue() {
            return charmValue;
        }

        public int getDiamondValue() {
            return diamondValue;
        }

        public int getItemId() {
            return itemId;
        }

        public String getMoneyValue() {
            // Returns the string "0" when moneyValue is unset; the charm, diamond and item id
            // values are ints that default to 0.
            return moneyValue == null ? "0" : moneyValue;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setCharmValue(int charmValue) {
            this.charmValue = charmValue;
        }

        public void setDiamondValue(int diamondValue) {
            this.diamondValue = diamondValue;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public void setMoneyValue(String moneyValue) {
            this.moneyValue = moneyValue;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
