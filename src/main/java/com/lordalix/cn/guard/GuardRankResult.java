/*
 * Models a guard ranking response: it extends PagingResp with GuardRankEntry as the element type
 * and adds a separate myGuardInfo row. GuardRankEntry and MyGuardInfo share five fields, and
 * MyGuardInfo adds guardDays. They are unrelated classes, so a change to one is not reflected in
 * the other.
 */
package com.lordalix.cn.guard;

import com.ixrivex.common_data.model.PagingResp;

/**
 * 守护排行榜
 */
public class GuardRankResult extends PagingResp<GuardRankResult.GuardRankEntry>{

    /**
     * Null until setMyGuardInfo is called; the getter has no fallback.
     */
    private MyGuardInfo myGuardInfo;

    public MyGuardInfo getMyGuardInfo() {
        return myGuardInfo;
    }

    public void setMyGuardInfo(MyGuardInfo myGuardInfo) {
        this.myGuardInfo = myGuardInfo;
    }

    /**
     * One row of the ranking; order is a plain int set from outside, not computed here from
     * guardValue or from list position.
     */
    public static class GuardRankEntry {
        /**
         * Spelled avator, as in MyGuardInfo; the bean property name follows that spelling.
         */
        private String avator;
        private int guardValue;
        private String nickname;
        private int order;
        private int userId;

        public String getAvator() {
            return avator;
        }

        public int getGuardValue() {
            return guardValue;
        }

        public String getNickname() {
            return nickname;
        }

        public int getOrder() {
            return order;
        }

        public int getUserId() {
            return userId;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public void setGuardValue(int guardValue) {
            this.guardValue = guardValue;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

    /**
     * Same fields as GuardRankEntry plus guardDays; copying a GuardRankEntry into it has to be
     * done field by field.
     */
    public static class MyGuardInfo {
        private String avator;
        /**
         * Int day count, 0 when unset.
         */
        private int guardDays;
        private int guardValue;
        private String nickname;
        private int order;
        private int userId;

        public String getAvator() {
            return avator;
        }

        public int getGuardDays() {
            return guardDays;
        }

        public int getGuardValue() {
            return guardValue;
        }

        public String getNickname() {
            return nickname;
        }

        public int getOrder() {
            return order;
        }

        public int getUserId() {
            return userId;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public void setGuardDays(int guardDays) {
            this.guardDays = guardDays;
        }

        public void setGuardValue(int guardValue) {
            this.guardValue = guardValue;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
