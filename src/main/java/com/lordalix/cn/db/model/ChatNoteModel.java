/*
 * Realm-stored note about one chat contact, holding a remark, a description, an image, a target
 * user id and an update time as strings, each passed in and out by a plain setter and getter with
 * no other logic.
 */
package com.lordalix.cn.db.model;

import io.realm.RealmObject;

public class ChatNoteModel extends RealmObject {
    private String friendUserDescribe;
    private String friendUserImg;
    private String remark;
    private String toUserId;
    private String updateTime;

    /**
     * A null description comes back as an empty string, so callers can use it without a null
     * check; the image getter below works the same way.
     */
    public String getFriendUserDescribe() {
        return friendUserDescribe == null ? "" : friendUserDescribe;
    }

    public String getFriendUserImg() {
        return friendUserImg == null ? "" : friendUserImg;
    }

    /**
     * Unlike the two getters above, remark, toUserId and updateTime are returned as stored, and
     * may be null.
     */
    public String getRemark() {
        return remark;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setFriendUserDescribe(String friendUserDescribe) {
        this.friendUserDescribe = friendUserDescribe;
    }

    public void setFriendUserImg(String friendUserImg) {
        this.friendUserImg = friendUserImg;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
