/*
 * Holds one PK invite record for another home. The integer inviteState is read through predicates
 * that map codes 0 to 4 onto apply, in PK, reject, invalid and finished. setRejectState lets the
 * caller mark a rejection locally without a new record.
 */
package com.lordalix.cn.pk.bean;

public class PkInviteInfo {
    private String createTime;
    private String homeHead;
    private String homeId;
    private String homeName;
    private String homeNumber;
    private String homeTypeName;
    private String inviteId;
    /**
     * Defaults to 0, so a freshly built object reports isApply as true.
     */
    private int inviteState;
    private String tagUrl;

    public String getCreateTime() {
        return createTime;
    }

    public String getHomeHead() {
        return homeHead;
    }

    public String getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getHomeNumber() {
        return homeNumber;
    }

    public String getHomeTypeName() {
        return homeTypeName;
    }

    public String getInviteId() {
        return inviteId;
    }

    public int getInviteState() {
        return inviteState;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public boolean isApply() {//申请、等待接受
        return inviteState == 0;
    }

    /**
     * Code 3 is the only value treated as invalid in this class.
     */
    public boolean isInvalid() {
        return inviteState == 3;
    }
    public boolean isPkFinish() {//	4=pk完成
        return inviteState == 4;
    }

    public boolean isPkIng() {//pk中
        return inviteState == 1;
    }

    public boolean isReject() {//拒绝
        return inviteState == 2;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHomeHead(String homeHead) {
        this.homeHead = homeHead;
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

    public void setHomeTypeName(String homeTypeName) {
        this.homeTypeName = homeTypeName;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public void setInviteState(int inviteState) {
        this.inviteState = inviteState;
    }

    /**
     * Same effect as setInviteState(2); afterwards isReject returns true and the other predicates
     * return false.
     */
    public void setRejectState() {
        this.inviteState = 2;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }
}
