/*
 * Holds the fields of one HomeFloatInfo record: anchor and user nicknames and ids, a homeId,
 * birthdaySvga, a type string and a list of integer targets. It is a plain bean with no null
 * handling, so unset strings and the list come back as null and unset ids as 0.
 */
package com.lordalix.cn.room.model;

import java.util.List;

public class HomeFloatInfo {

    private String anchorNickName;
    private int anchorUserId;
    private String birthdaySvga;
    private int homeId;
    private String userNickname;
    private int userId;
    private List<Integer> target;
    private String type;

    public String getAnchorNickName() {
        return anchorNickName;
    }

    public int getAnchorUserId() {
        return anchorUserId;
    }

    public String getBirthdaySvga() {
        return birthdaySvga;
    }

    public int getHomeId() {
        return homeId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result show up in
     * this object.
     */
    public List<Integer> getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setAnchorNickName(String anchorNickName) {
        this.anchorNickName = anchorNickName;
    }

    public void setAnchorUserId(int anchorUserId) {
        this.anchorUserId = anchorUserId;
    }

    public void setBirthdaySvga(String birthdaySvga) {
        this.birthdaySvga = birthdaySvga;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setTarget(List<Integer> target) {
        this.target = target;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }
}
