/*
 * Carries a user's asset figures and related display settings as a Serializable bean, so it can be
 * put into an Intent or Bundle. Every field is set and read through a plain accessor with no
 * defaults or checks. Numeric and boolean fields start at zero or false, and the String fields
 * stay null until set.
 */
package com.lordalix.cn.model.payment;

import java.io.Serializable;

public class AssetInfo implements Serializable {
    private boolean activityState;
    /**
     * charm is stored as a double, unlike the int charm in ExchangeConfig, so fractional values
     * are kept here. Copying this value into ExchangeConfig needs an explicit narrowing cast.
     */
    private double charm;
    private int charmGuild;
    private boolean charmGuildStatus;
    /**
     * charmsFreeze and charmsFreezeTotal are separate ints; nothing in this class keeps them
     * consistent with each other or with charm.
     */
    private int charmsFreeze;
    private int charmsFreezeTotal;
    private int diamond;
    private int diamondFreeze;
    /**
     * The privilege URL strings and url are returned as stored, so each may be null.
     */
    private String privilegeBannerUrl;
    private String privilegeDetailUrl;
    /**
     * privilegeRate is a float while rate below is a double; ExchangeConfig holds both of these as
     * floats.
     */
    private float privilegeRate;
    private String privilegeUrl;
    private int quota;
    private double rate;
    /**
     * show and showState are independent flags with their own accessors, isShow and isShowState;
     * setting one leaves the other unchanged.
     */
    private boolean show;

    private boolean showState;
    private String url;

    public double getCharm() {
        return charm;
    }

    public int getCharmGuild() {
        return charmGuild;
    }

    public int getCharmsFreeze() {
        return charmsFreeze;
    }

    public int getCharmsFreezeTotal() {
        return charmsFreezeTotal;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getDiamondFreeze() {
        return diamondFreeze;
    }

    public String getPrivilegeBannerUrl() {
        return privilegeBannerUrl;
    }

    public String getPrivilegeDetailUrl() {
        return privilegeDetailUrl;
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

    public double getRate() {
        return rate;
    }

    public String getUrl() {
        return url;
    }

    public boolean isActivityState() {
        return activityState;
    }

    public boolean isCharmGuildStatus() {
        return charmGuildStatus;
    }

    public boolean isShow() {
        return show;
    }

    public boolean isShowState() {
        return showState;
    }

    public void setActivityState(boolean activityState) {
        this.activityState = activityState;
    }

    public void setCharm(double charm) {
        this.charm = charm;
    }

    public void setCharmGuild(int charmGuild) {
        this.charmGuild = charmGuild;
    }

    public void setCharmGuildStatus(boolean charmGuildStatus) {
        this.charmGuildStatus = charmGuildStatus;
    }

    public void setCharmsFreeze(int charmsFreeze) {
        this.charmsFreeze = charmsFreeze;
    }

    public void setCharmsFreezeTotal(int charmsFreezeTotal) {
        this.charmsFreezeTotal = charmsFreezeTotal;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setDiamondFreeze(int diamondFreeze) {
        this.diamondFreeze = diamondFreeze;
    }

    public void setPrivilegeBannerUrl(String privilegeBannerUrl) {
        this.privilegeBannerUrl = privilegeBannerUrl;
    }

    public void setPrivilegeDetailUrl(String privilegeDetailUrl) {
        this.privilegeDetailUrl = privilegeDetailUrl;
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

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setShowState(boolean showState) {
        this.showState = showState;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
