/*
 * Carries one comment record and its replies as plain mutable data. A Comment holds its own author
 * and text fields plus a child list of Reply objects, and Reply, a static nested class, holds a
 * wider set of per-reply fields. No method computes anything: every getter returns the stored
 * value, so unset strings and the child list come back as null and unset numbers as zero. Callers
 * fill an instance through the setters before reading it.
 */
package com.lordalix.cn.dynamic;

import java.util.List;

public class Comment {

    /**
     * Ids are plain ints, so an unset id reads as 0 and cannot be told apart from a real id of 0.
     */
    private int id;
    private int dynamicId;
    private int userId;
    private String nickname;
    private int sex;
    private String avator;
    private int age;
    private String comment;
    private int commentCount;
    /**
     * Stored as a boolean; with the isSupport()/setSupport pair below, JavaBeans naming exposes it
     * as a property called support, not isSupport.
     */
    private boolean isSupport;
    /**
     * Kept as text exactly as set; nothing here parses it or checks its format.
     */
    private String createTime;
    private String nobleId;
    private String gradeIcon;
    /**
     * Holds the replies and stays null until setChild is called.
     */
    private List<Reply> child;

    public int getAge() {
        return age;
    }

    public String getAvator() {
        return avator;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this Comment's replies, and
     * changes the setter's caller makes to its list show through here.
     */
    public List<Reply> getChild() {
        return child;
    }

    public String getComment() {
        return comment;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public String getGradeIcon() {
        return gradeIcon;
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNobleId() {
        return nobleId;
    }

    public int getSex() {
        return sex;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public void setChild(List<Reply> child) {
        this.child = child;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setGradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNobleId(String nobleId) {
        this.nobleId = nobleId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    /**
     * Static, so a Reply can be created and filled on its own without an enclosing Comment
     * instance; it keeps no reference to any Comment.
     */
    public static class Reply {

        private int userId;
        private String comment;
        private int sex;
        private int sonNum;
        private String nickname;
        private int deleteId;
        private int replyUserId;
        /**
         * Unlike Comment's boolean isSupport, this is an int, so it can hold any whole-number
         * value rather than a flag.
         */
        private int support;
        private String nobleId;
        private int id;
        /**
         * Read through isDelete() and written through setDelete, so bean naming exposes it as a
         * property called delete.
         */
        private boolean isDelete;
        private int dynamicId;
        private int age;
        private int deleteType;
        private int pid;
        private String createTime;
        private int topId;
        /**
         * An int even though its getter is getIsTop, so bean naming gives the property isTop, and
         * any int is accepted.
         */
        private int isTop;
        private String gradeIcon;
        private String avator;
        /**
         * Like createTime, kept as an unparsed string.
         */
        private String updateTime;

        public int getAge() {
            return age;
        }

        public String getAvator() {
            return avator;
        }

        public String getComment() {
            return comment;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getDeleteId() {
            return deleteId;
        }

        public int getDeleteType() {
            return deleteType;
        }

        public int getDynamicId() {
            return dynamicId;
        }

        public String getGradeIcon() {
            return gradeIcon;
        }

        public int getId() {
            return id;
        }

        public int getIsTop() {
            return isTop;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNobleId() {
            return nobleId;
        }

        public int getPid() {
            return pid;
        }

        public int getReplyUserId() {
            return replyUserId;
        }

        public int getSex() {
            return sex;
        }

        public int getSonNum() {
            return sonNum;
        }

        public int getSupport() {
            return support;
        }

        public int getTopId() {
            return topId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getUserId() {
            return userId;
        }

        public boolean isDelete() {
            return isDelete;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDelete(boolean delete) {
            isDelete = delete;
        }

        public void setDeleteId(int deleteId) {
            this.deleteId = deleteId;
        }

        public void setDeleteType(int deleteType) {
            this.deleteType = deleteType;
        }

        public void setDynamicId(int dynamicId) {
            this.dynamicId = dynamicId;
        }

        public void setGradeIcon(String gradeIcon) {
            this.gradeIcon = gradeIcon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsTop(int isTop) {
            this.isTop = isTop;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNobleId(String nobleId) {
            this.nobleId = nobleId;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setReplyUserId(int replyUserId) {
            this.replyUserId = replyUserId;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        /**
         * Accepts any int, including negatives; nothing in this class keeps it in step with other
         * data.
         */
        public void setSonNum(int sonNum) {
            this.sonNum = sonNum;
        }

        public void setSupport(int support) {
            this.support = support;
        }

        public void setTopId(int topId) {
            this.topId = topId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

}
