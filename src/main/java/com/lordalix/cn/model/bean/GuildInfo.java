/*
 * Holds one guild record as plain fields behind getters and setters that store and return values
 * unchanged, so unset Strings read as null, ints as 0 and isDelete as false. Ids, counts and flow
 * values are ints, while userId and both time values are Strings, so comparing userId with an int
 * id, or ordering by time, needs conversion by the caller.
 */
package com.lordalix.cn.model.bean;

public class GuildInfo {

    private String adoptReason;
    private String applyTime;
    private String coverImg;
    /**
     * flow and weekFlow are set separately; nothing here derives one from the other, so weekFlow
     * can exceed flow if set that way, and both are capped at the int maximum of 2,147,483,647.
     */
    private int flow;
    private int guildNumber;
    private int id;
    private String introduction;
    /**
     * Its getter is isIsDelete and its setter setIsDelete, keeping the is prefix in both names.
     */
    private boolean isDelete;
    private String name;
    private int status;
    private int typeId;
    private String updateTime;
    /**
     * Set directly, not counted from any list of members.
     */
    private int userCount;
    private String userId;
    private int weekFlow;

    public String getAdoptReason() {
        return adoptReason;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getFlow() {
        return flow;
    }

    public int getGuildNumber() {
        return guildNumber;
    }

    public int getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getUserId() {
        return userId;
    }

    public int getWeekFlow() {
        return weekFlow;
    }

    public boolean isIsDelete() {
        return isDelete;
    }

    public void setAdoptReason(String adoptReason) {
        this.adoptReason = adoptReason;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    public void setGuildNumber(int guildNumber) {
        this.guildNumber = guildNumber;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeekFlow(int weekFlow) {
        this.weekFlow = weekFlow;
    }
}
