/*
 * Holds a home's homeId, homeName and homeNumber together with a rankValue, a differenceValue and
 * an hourRankUrl, all through plain accessors.
 */
package com.lordalix.cn.room.model;

public class HomeRankInfo {

    /**
     * homeId is a String here but an int in HomeSetting and PageInfo.AuditRecord, so matching
     * records across these classes needs a conversion.
     */
    private String homeId;

    private String homeName;

    private String homeNumber;

    /**
     * rankValue is a String while differenceValue is an int, so comparing or subtracting them
     * requires the caller to parse rankValue first.
     */
    private  String rankValue;

    private int differenceValue;

    private String hourRankUrl;

    public String getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getHomeNumber() {
        return homeNumber;
    }

    public String getRankValue() {
        return rankValue;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setHomeNumber(String homeNumber) {
        this.homeNumber = homeNumber;
    }

    public void setRankValue(String rankValue) {
        this.rankValue = rankValue;
    }

    public int getDifferenceValue() {
        return differenceValue;
    }

    public void setDifferenceValue(int differenceValue) {
        this.differenceValue = differenceValue;
    }

    public String getHourRankUrl() {
        return hourRankUrl;
    }

    public void setHourRankUrl(String hourRankUrl) {
        this.hourRankUrl = hourRankUrl;
    }
}
