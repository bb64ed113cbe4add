/*
 * Carries wallet figures and links as fields with direct getters and setters and no checks;
 * numbers read 0 and links null until set.
 */
package com.lordalix.cn.model.assets;

/**
 * The user's wallet: diamonds, charm, guild charm and the exchange privilege.
 */
public class AccountInfoModel {
    /**
     * diamond and quota are whole ints, while charm and charmGuild are doubles, so a charm amount
     * may carry a fraction such as 12.5.
     */
    private int diamond;
    private double charm;
    private double charmGuild;
    /**
     * The three boolean flags (isCharmGuildStatus, isShowState, isActivityState) have setters
     * without the is prefix, such as setShowState, and read false until set.
     */
    private boolean isCharmGuildStatus;
    /**
     * url, privilegeUrl and privilegeBannerUrl are kept as the given strings; nothing here checks
     * that they are well-formed or non-empty.
     */
    private String url;
    private String privilegeUrl;
    private String privilegeBannerUrl;
    private boolean isShowState;
    private boolean isActivityState;
    private int quota;

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public double getCharm() {
        return charm;
    }

    public void setCharm(double charm) {
        this.charm = charm;
    }

    public double getCharmGuild() {
        return charmGuild;
    }

    public void setCharmGuild(double charmGuild) {
        this.charmGuild = charmGuild;
    }

    public boolean isCharmGuildStatus() {
        return isCharmGuildStatus;
    }

    public void setCharmGuildStatus(boolean isCharmGuildStatus) {
        this.isCharmGuildStatus = isCharmGuildStatus;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPrivilegeUrl() {
        return privilegeUrl;
    }

    public void setPrivilegeUrl(String privilegeUrl) {
        this.privilegeUrl = privilegeUrl;
    }

    public String getPrivilegeBannerUrl() {
        return privilegeBannerUrl;
    }

    public void setPrivilegeBannerUrl(String privilegeBannerUrl) {
        this.privilegeBannerUrl = privilegeBannerUrl;
    }

    public boolean isShowState() {
        return isShowState;
    }

    public void setShowState(boolean isShowState) {
        this.isShowState = isShowState;
    }

    public boolean isActivityState() {
        return isActivityState;
    }

    public void setActivityState(boolean isActivityState) {
        this.isActivityState = isActivityState;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }
}
