/*
 * Declares only the nested InteractionItem; the outer class has no fields of its own. Each item is
 * a flat set of fields read and written directly, with no checks.
 */
package com.lordalix.cn.model.im;

import com.lordalix.cn.model.user3.UserInfo2;

/**
 * Likes and comments on the user's posts.
 */
public class InteractionData {
    /**
     * Static, so items can be built on their own. It holds the same kind of fields as
     * InteractMsgPage.InteractMsg, minus mutual, the mention list, replyContentType and radioType.
     */
    public static class InteractionItem {
        private UserInfo2 userInfo;
        private String title;
        private String content;
        /**
         * replyContent is a plain string here, with no type field alongside it to say how it
         * should be read.
         */
        private String replyContent;
        private String createTime;
        private int dynamicId;
        /**
         * False until set; setUnread changes it in place.
         */
        private boolean unread;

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

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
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
    }
}
