/*
 * Holds exchange settings through plain accessors: a list of PayConfig.ExchangeItem entries, two
 * float rates, a quota, an int charm count and two flags.
 */
package com.lordalix.cn.model.payment;

import java.util.ArrayList;

public class ExchangeConfig {
    private boolean activityState;
    private int charm;
    /**
     * Reuses PayConfig's nested ExchangeItem type, so both configs carry items of the same shape.
     */
    private ArrayList<PayConfig.ExchangeItem> exchangeList;
    private float privilegeRate;
    private String privilegeUrl;
    private int quota;
    /**
     * rate and privilegeRate are both floats here, while AssetInfo stores rate as a double.
     */
    private float rate;
    private boolean showState;

    public int getCharm() {
        return charm;
    }

    public ArrayList<PayConfig.ExchangeItem> getExchangeList() {
        // A null list comes back as a new empty list that is not stored, so additions to it are
        // lost unless setExchangeList is called.
        return exchangeList == null ? new ArrayList<>() : exchangeList;
    }


    public float getPrivilegeRate() {
        return privilegeRate;
    }

    public String getPrivilegeUrl() {
        return privilegeUrl;
    }

    public int getQuota() {
        return quota;
    }

    public float getRate() {
        return rate;
    }

    public boolean isActivityState() {
        return activityState;
    }

    public boolean isShowState() {
        return showState;
    }

    public void setActivityState(boolean activityState) {
        this.activityState = activityState;
    }

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public void setExchangeList(ArrayList<PayConfig.ExchangeItem> exchangeList) {
        this.exchangeList = exchangeList;
    }

    public void setPrivilegeRate(float privilegeRate) {
        this.privilegeRate = privilegeRate;
    }

    public void setPrivilegeUrl(String privilegeUrl) {
        this.privilegeUrl = privilegeUrl;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setShowState(boolean showState) {
        this.showState = showState;
    }
}
