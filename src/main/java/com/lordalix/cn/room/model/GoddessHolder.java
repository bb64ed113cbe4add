/*
 * Wraps a single GoddessData in an outer object. GoddessData holds one boolean status, seven int
 * values, an h5Url string and a homeId string. Every member is a plain getter or setter: nothing
 * compares currentValue with openValue, or currentTime with openTime, so any progress or readiness
 * check is left to the caller.
 */
package com.lordalix.cn.room.model;

public class GoddessHolder {

    /**
     * Null until setGoddess is called, so callers must check it before reading its fields.
     */
    private GoddessData goddess;

    public GoddessData getGoddess() {
        return goddess;
    }

    public void setGoddess(GoddessData goddess) {
        this.goddess = goddess;
    }

    /**
     * Static, so it can be created without a GoddessHolder. HomeActivityConfig also uses this type
     * directly, so a field added here shows up in both.
     */
    public static class GoddessData {

        /**
         * The primitive fields default to false and 0 when never set, so an unset value cannot be
         * told apart from a real zero.
         */
        private boolean status;

        private int currentValue;

        private int openValue;

        private int currentTime;

        private int openTime;

        private int currentDynamicValue;

        private int dynamicOpenValue;

        private int currentDynamicCount;

        private String h5Url;

        private String homeId;

        public boolean isStatus() {
            return status;
        }

        public int getCurrentValue() {
            return currentValue;
        }

        public int getOpenValue() {
            return openValue;
        }

        public int getCurrentTime() {
            return currentTime;
        }

        public int getOpenTime() {
            return openTime;
        }

        public int getCurrentDynamicValue() {
            return currentDynamicValue;
        }

        public int getDynamicOpenValue() {
            return dynamicOpenValue;
        }

        public int getCurrentDynamicCount() {
            return currentDynamicCount;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getHomeId() {
            return homeId;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public void setCurrentValue(int currentValue) {
            this.currentValue = currentValue;
        }

        public void setOpenValue(int openValue) {
            this.openValue = openValue;
        }

        public void setCurrentTime(int currentTime) {
            this.currentTime = currentTime;
        }

        public void setOpenTime(int openTime) {
            this.openTime = openTime;
        }

        public void setCurrentDynamicValue(int currentDynamicValue) {
            this.currentDynamicValue = currentDynamicValue;
        }

        public void setDynamicOpenValue(int dynamicOpenValue) {
            this.dynamicOpenValue = dynamicOpenValue;
        }

        public void setCurrentDynamicCount(int currentDynamicCount) {
            this.currentDynamicCount = currentDynamicCount;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public void setHomeId(String homeId) {
            this.homeId = homeId;
        }
    }
}
