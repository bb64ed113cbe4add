/*
 * Describes one transfer between two users within a room: both sides' ids and nicknames, the
 * room's id and number, an activity type and a guard count. Instances can be duplicated through
 * clone.
 */
package com.lordalix.cn.room.model;

import androidx.annotation.NonNull;

public class GuardTransferInfo implements Cloneable {

    private String homeId;
    private String homeNumber;
    private String fromNickname;
    private String fromUserId;
    private String toNickname;
    private String toUserId;
    private int activityType;
    private int guardNum;

    public String getHomeId() {
        return homeId;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public int getGuardNum() {
        return guardNum;
    }

    public String getHomeNumber() {
        return homeNumber;
    }

    public String getToNickname() {
        return toNickname;
    }

    public String getToUserId() {
        return toUserId;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setGuardNum(int guardNum) {
        this.guardNum = guardNum;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setHomeNumber(String homeNumber) {
        this.homeNumber = homeNumber;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    /**
     * Returns a shallow copy from Object.clone. Every field is a String or an int, and strings are
     * immutable, so the copy shares nothing that can change: setters on one leave the other
     * intact. Implementing Cloneable is what keeps super.clone from throwing.
     */
    @NonNull
    @Override
    public GuardTransferInfo clone() throws CloneNotSupportedException {
        return (GuardTransferInfo) super.clone();

    }

}
