/*
 * Holds grade data as plain mutable fields: a description and URL at the top level, a list of
 * GradeLevel entries, and one GradeUserInfo record. Each class here is a bean with an implicit
 * no-argument constructor and a get or is accessor plus a setter for each field. A caller fills an
 * instance by calling setters in any order and reads it back through the getters. No getter in
 * this file substitutes a default, so a String, List or nested object that was never set reads as
 * null, an int reads as 0 and a boolean as false.
 */
package com.lordalix.cn.model.user3;

import java.util.List;

/**
 * Has no logic of its own. getLevelList and getUserInfo return the stored references, so changes
 * made through them show up in this GradeInfo.
 */
public class GradeInfo {


    private String gradeDesc;
    private String gradeUrl;
    /**
     * Null until setLevelList is called. The list passed in is stored as is, not copied, so the
     * caller and this object share it.
     */
    private List<GradeLevel> levelList;
    /**
     * Null until setUserInfo runs, so callers must check it before reading its fields.
     */
    private GradeUserInfo userInfo;

    public String getGradeDesc() {
        return gradeDesc;
    }

    public String getGradeUrl() {
        return gradeUrl;
    }

    public List<GradeLevel> getLevelList() {
        return levelList;
    }

    public GradeUserInfo getUserInfo() {
        return userInfo;
    }

    public void setGradeDesc(String gradeDesc) {
        this.gradeDesc = gradeDesc;
    }

    public void setGradeUrl(String gradeUrl) {
        this.gradeUrl = gradeUrl;
    }

    public void setLevelList(List<GradeLevel> levelList) {
        this.levelList = levelList;
    }

    public void setUserInfo(GradeUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * One level entry, static so it can be created without a GradeInfo instance. Its
     * experienceValue is separate from GradeUserInfo.experienceValue, and nothing here compares
     * the two or derives acquired from them.
     */
    public static class GradeLevel {

        private boolean acquired;        // 是否达成
        private int experienceValue;    // 经验值
        private String icon;            // 图标地址
        /**
         * id and level are separate ints with no link enforced between them, and both read 0 until
         * set.
         */
        private int id;
        private int level;
        private String textIcon;
        private String title;

        public int getExperienceValue() {
            return experienceValue;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public String getTextIcon() {
            return textIcon;
        }

        public String getTitle() {
            return title;
        }

        /**
         * This boolean accessor uses the is prefix, so bean-style tools name the property
         * acquired.
         */
        public boolean isAcquired() {
            return acquired;
        }

        public void setAcquired(boolean acquired) {
            this.acquired = acquired;
        }

        public void setExperienceValue(int experienceValue) {
            this.experienceValue = experienceValue;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setTextIcon(String textIcon) {
            this.textIcon = textIcon;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Each field is copied in and out unchanged. Unlike UserCard, none of its getters replace a
     * null String or list with an empty value.
     */
    public static class GradeUserInfo {

        private int age;
        private String avator;
        private boolean changeableSex;
        private int experienceValue;
        private int fansCount;
        private int followCount;
        private String gradeIcon;
        /**
         * gradeId and gradePid are plain ints with no check against any GradeLevel id, and both
         * default to 0.
         */
        private int gradeId;
        private int gradePid;
        /**
         * Stored by reference and returned as is by getImages, so it may be null.
         */
        private List<String> images;
        /**
         * Its accessors are isIscancel and setIscancel, built from the field name exactly as
         * written.
         */
        private boolean iscancel;
        private String nickname;
        private int number;
        private boolean position;
        /**
         * Kept as a String, with no parsing or format check here.
         */
        private String registerTime;
        /**
         * Held as an int code whose values this class neither defines nor checks.
         */
        private int sex;
        private String signature;
        private String tel;
        private int userId;
        private int visitorCount;

        public int getAge() {
            return age;
        }

        public String getAvator() {
            return avator;
        }

        public int getExperienceValue() {
            return experienceValue;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public String getGradeIcon() {
            return gradeIcon;
        }

        public int getGradeId() {
            return gradeId;
        }

        public int getGradePid() {
            return gradePid;
        }

        public List<String> getImages() {
            return images;
        }

        public String getNickname() {
            return nickname;
        }

        public int getNumber() {
            return number;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public int getSex() {
            return sex;
        }

        public String getSignature() {
            return signature;
        }

        public String getTel() {
            return tel;
        }

        public int getUserId() {
            return userId;
        }

        public int getVisitorCount() {
            return visitorCount;
        }

        public boolean isChangeableSex() {
            return changeableSex;
        }

        public boolean isIscancel() {
            return iscancel;
        }

        public boolean isPosition() {
            return position;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public void setChangeableSex(boolean changeableSex) {
            this.changeableSex = changeableSex;
        }

        public void setExperienceValue(int experienceValue) {
            this.experienceValue = experienceValue;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public void setGradeIcon(String gradeIcon) {
            this.gradeIcon = gradeIcon;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public void setGradePid(int gradePid) {
            this.gradePid = gradePid;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public void setIscancel(boolean iscancel) {
            this.iscancel = iscancel;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setPosition(boolean position) {
            this.position = position;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setVisitorCount(int visitorCount) {
            this.visitorCount = visitorCount;
        }
    }
}
