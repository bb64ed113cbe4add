/*
 * Declares only a nested record type; the outer class has no fields, so all notice data sits in
 * InteractMsg instances. Each InteractMsg is a flat set of fields with direct accessors and no
 * checks.
 */
package com.lordalix.cn.model.entity;

import com.lordalix.cn.model.user3.UserInfo2;
import java.util.List;

/**
 * The interaction notices of the message page: fans, likes, comments and hall mentions.
 */
public class InteractMsgPage {
    /**
     * Static, so an InteractMsg can be built without an outer instance. Compared with
     * InteractionData.InteractionItem, it adds mutual, the mention list, a reply content type and
     * radioType.
     */
    public static class InteractMsg {
        private UserInfo2 userInfo;
        private String title;
        private String content;
        private String createTime;
        /**
         * The post id is an int, so it reads 0 when it was never set.
         */
        private int dynamicId;
        /**
         * unread and mutual start false and can be changed in place, for example with
         * setUnread(false).
         */
        private boolean unread;
        private boolean mutual;
        /**
         * Stored and returned by reference, and null when no list was set, so readers check for
         * null before iterating.
         */
        private List<RemindUser> reminds;
        private int replyContentType;
        private String replyContent;
        private int radioType;

        public UserInfo2 getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo2 userInfo) {
            this.userInfo = userInfo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(int dynamicId) {
            this.dynamicId = dynamicId;
        }

        public boolean isUnread() {
            return unread;
        }

        public void setUnread(boolean unread) {
            this.unread = unread;
        }

        public boolean isMutual() {
            return mutual;
        }

        public void setMutual(boolean mutual) {
            this.mutual = mutual;
        }

        public List<RemindUser> getReminds() {
            return reminds;
        }

        public void setReminds(List<RemindUser> reminds) {
            this.reminds = reminds;
        }

        public int getReplyContentType() {
            return replyContentType;
        }

        public void setReplyContentType(int replyContentType) {
            this.replyContentType = replyContentType;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public int getRadioType() {
            return radioType;
        }

        public void setRadioType(int radioType) {
            this.radioType = radioType;
        }
    }
}
