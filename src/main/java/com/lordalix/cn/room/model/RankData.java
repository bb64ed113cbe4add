/*
 * Represents one ranking entry: a user profile and that user's rank value as a string. Both the
 * outer class and the nested UserInfoBean parse themselves from a JSON string with Gson. Gson
 * fills fields directly by name through reflection rather than calling setters. JSON keys must
 * therefore match the field names exactly; keys absent from the input leave Java defaults (null, 0
 * or false), and unknown keys are ignored.
 */
package com.lordalix.cn.room.model;

import com.google.gson.Gson;

/**
 * 排行
 */
public class RankData {

    private UserInfoBean userInfo;
    /**
     * Kept as text, so numeric ordering or arithmetic on it needs parsing by the caller.
     */
    private String rankValue;

    /**
     * Builds a fresh Gson on every call and parses the nested userInfo in the same pass; malformed
     * JSON makes Gson throw a JsonSyntaxException instead of returning an object.
     */
    public static RankData objectFromData(String json) {

        return new Gson().fromJson(json, RankData.class);
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getRankValue() {
        return rankValue;
    }

    public void setRankValue(String rankValue) {
        this.rankValue = rankValue;
    }

    /**
     * Static, so Gson can construct it without an enclosing RankData; it has only the implicit
     * no-argument constructor.
     */
    public static class UserInfoBean {
        private int gradeId;
        /**
         * Gson reads this from the key isFirst, matching the field, even though the accessors are
         * named isIsFirst and setIsFirst.
         */
        private boolean isFirst;
        private boolean isShowRobot;
        /**
         * roomInvisible and rankInvisible are separate fields read from separate keys; setting one
         * does not affect the other.
         */
        private boolean roomInvisible;
        private boolean rankInvisible;
        private String userId;
        private int number;
        private String nickname;
        private String avator;
        private String gradeIcon;
        private int sex;
        private String birthday;
        private String signature;
        /**
         * images, birthday and registerTime stay raw strings; no splitting or date parsing happens
         * in this class.
         */
        private String images;
        private String nobleId;
        private String registerTime;
        private String zodiac;
        private int fansCount;
        private int experienceValue;
        private int age;
        private String signs;

        /**
         * Same as RankData.objectFromData, but for JSON that holds only the user object without a
         * rank value.
         */
        public static UserInfoBean objectFromData(String json) {

            return new Gson().fromJson(json, UserInfoBean.class);
        }

        public int getGradeId() {
            return gradeId;
        }

        public String getGradeIcon() {
            return gradeIcon;
        }

        public void setGradeIcon(String gradeIcon) {
            this.gradeIcon = gradeIcon;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public boolean isIsFirst() {
            return isFirst;
        }

        public void setIsFirst(boolean isFirst) {
            this.isFirst = isFirst;
        }

        public boolean isIsShowRobot() {
            return isShowRobot;
        }

        public void setIsShowRobot(boolean isShowRobot) {
            this.isShowRobot = isShowRobot;
        }

        public boolean isRoomInvisible() {
            return roomInvisible;
        }

        public void setRoomInvisible(boolean roomInvisible) {
            this.roomInvisible = roomInvisible;
        }

        public boolean isRankInvisible() {
            return rankInvisible;
        }

        public void setRankInvisible(boolean rankInvisible) {
            this.rankInvisible = rankInvisible;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getNobleId() {
            return nobleId;
        }

        public void setNobleId(String nobleId) {
            this.nobleId = nobleId;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public String getZodiac() {
            return zodiac;
        }

        public void setZodiac(String zodiac) {
            this.zodiac = zodiac;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public int getExperienceValue() {
            return experienceValue;
        }

        public void setExperienceValue(int experienceValue) {
            this.experienceValue = experienceValue;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getSigns() {
            return signs;
        }

        public void setSigns(String signs) {
            this.signs = signs;
        }
    }
}
