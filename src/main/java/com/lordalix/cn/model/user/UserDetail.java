/*
 * Groups a user's detail: a list of DictItem label/value entries, a UserInfo record and an int
 * real-name state. getDict and several String getters in the nested classes replace null with an
 * empty list or "". getInfo, by contrast, returns null when no UserInfo was set.
 */
package com.lordalix.cn.model.user;

import java.util.ArrayList;

public class UserDetail {

    private ArrayList<DictItem> dict;
    private UserInfo info;
    private int userRealNameState;

    public ArrayList<DictItem> getDict() {
        // The empty list built for a null dict is not stored, so items added to it are lost; use
        // setDict to keep a list.
        return dict == null ? new ArrayList<>() : dict;
    }

    public UserInfo getInfo() {
        return info;
    }

    public int getUserRealNameState() {
        return userRealNameState;
    }

    public void setDict(ArrayList<DictItem> dict) {
        this.dict = dict;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }

    public void setUserRealNameState(int userRealNameState) {
        this.userRealNameState = userRealNameState;
    }

    /**
     * Each entry pairs a label with an int value and a check flag; getLabel returns "" for null.
     */
    public static class DictItem {
        private boolean check;
        private String label;
        private int value;

        public String getLabel() {
            return label == null ? "" : label;
        }

        public int getValue() {
            return value;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setValue(int value) {
            this.value = value;
        }

    }

    /**
     * specialtyId and wechat fall back to "" when null; remark has no fallback and may be null.
     */
    public static class UserInfo {
        private int otherFans;
        private String remark;
        private String specialtyId;
        /**
         * status, otherFans and userId are ints that read 0 until set.
         */
        private int status;
        private int userId;
        private String wechat;
        /**
         * isLive's accessors are isLive and setLive, and the flag is false until set.
         */
        private boolean isLive;

        public int getOtherFans() {
            return otherFans;
        }

        public String getRemark() {
            return remark;
        }

        public String getSpecialtyId() {
            return specialtyId == null ? "" : specialtyId;
        }

        public int getStatus() {
            return status;
        }

        public int getUserId() {
            return userId;
        }

        public String getWechat() {
            return wechat == null ? "" : wechat;
        }

        public boolean isLive() {
            return isLive;
        }

        public void setLive(boolean live) {
            isLive = live;
        }

        public void setOtherFans(int otherFans) {
            this.otherFans = otherFans;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSpecialtyId(String specialtyId) {
            this.specialtyId = specialtyId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }
    }

}
