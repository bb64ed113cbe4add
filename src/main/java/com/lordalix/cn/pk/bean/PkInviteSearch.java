/*
 * Holds the result of searching for another home as a PK target, with two independent codes.
 * searchState says whether the home can be applied to, is already in a PK, or is waiting for
 * acceptance. inviteState mirrors an invite's progress. Both codes start at -1, so every predicate
 * returns false until a value is set.
 */
package com.lordalix.cn.pk.bean;

/**
 * 搜索邀请判断
 */
public class PkInviteSearch {

    private String createTime;

    private String homeHead;
    private String homeId;
    private String homeName;
    private String homeNumber;
    private String homeTypeName;
    private String inviteId;

    /**
     * -1 means no search has been made; isSearch is true for any value of 0 or more.
     */
    private int searchState = -1;//-1 表示未搜索
    /**
     * Starts at -1 so that no invite predicate matches before a state arrives.
     */
    private int inviteState = -1;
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

    public int getSearchState() {
        return searchState;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public boolean isApplying() {//邀请申请中
        return inviteState == 0;
    }

    /**
     * Here both 3 and 4 count as invalid; the two local variables only name those codes.
     */
    public boolean isInvalid() {
        int searchInvalid = 3;
        int inviteInvalid = 4;
        return inviteState == searchInvalid || inviteState == inviteInvalid;
    }

    public boolean isPKing() {
        return inviteState == 1;
    }

    public boolean isReject() {
        return inviteState == 2;
    }

    /**
     * Any code of 0 or more counts as searched, including codes that no predicate below
     * recognises.
     */
    public boolean isSearch() {
        return searchState > -1;
    }

    /**
     * Search codes: 1 means a request can be sent, 0 means the home is in a PK, and 2 means
     * waiting for acceptance.
     */
    public boolean isSearchCanApply() {
        return searchState == 1;
    }

    public boolean isSearchPKing() {
        return searchState == 0;
    }

    public boolean isSearchWaitAccept() {//等待接受
        return searchState == 2;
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

    public void setSearchState(int searchState) {
        this.searchState = searchState;
    }

    /**
     * Same effect as setSearchState(2); afterwards isSearchWaitAccept returns true.
     */
    public void setSearchWaitState() {//等待对方接受
        this.searchState = 2;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }
}
