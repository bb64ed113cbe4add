/*
 * Stores one settings record for a home in ten fields with plain accessors. The fields are two ids
 * and a userId, two nickname strings, a creation time, a delete flag, an int status, a welcome
 * text and a switch flag.
 */
package com.lordalix.cn.room.model;

public class HomeSetting {

    private int id;
    /**
     * homeId is an int here, unlike the String homeId in HomeRankInfo and HomeGiftStat.
     */
    private int homeId;
    private String homeNikeName;
    private String userId;
    private String userNikeName;
    private String createTime;
    /**
     * The field name already starts with is, so the getter is isIsDelete and the setter is
     * setIsDelete. Both form the bean property isDelete, and renaming either accessor changes what
     * accessor-based mapping sees.
     */
    private boolean isDelete;
    /**
     * status is a plain int with no range check, and it reads 0 when never set.
     */
    private int status;
    private String welcome;
    private boolean swSwitch;

    public int getId() {
        return id;
    }

    public int getHomeId() {
        return homeId;
    }

    public String getHomeNikeName() {
        return homeNikeName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNikeName() {
        return userNikeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isIsDelete() {
        return isDelete;
    }

    public int getStatus() {
        return status;
    }

    public String getWelcome() {
        return welcome;
    }

    public boolean isSwSwitch() {
        return swSwitch;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setHomeNikeName(String homeNikeName) {
        this.homeNikeName = homeNikeName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNikeName(String userNikeName) {
        this.userNikeName = userNikeName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsDelete(boolean delete) {
        isDelete = delete;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    public void setSwSwitch(boolean swSwitch) {
        this.swSwitch = swSwitch;
    }
}
